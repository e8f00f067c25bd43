package unnamed;

/** One rule of the streak config (JSON): the code it applies to and its value range. */
public class StreakEntry {

    public String code;
    public Integer minValue;
    public Integer maxValue;
}
