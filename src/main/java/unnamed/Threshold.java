package unnamed;

/** Price threshold of the config: average of the last {@link #count} ecpms times {@link #ratio}. */
public class Threshold {
    public int count;
    public double ratio;
}
