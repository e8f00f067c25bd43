package unnamed;

/** A label with a count, posted to the player page (count -1: no award). */
public class LabelCount {
    public int count;
    public String label;
}
