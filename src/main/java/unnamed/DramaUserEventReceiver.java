package unnamed;

/** Shows (value true) or hides the main tab mask; tag names the page that asks, color the mask colour. */
public class DramaUserEventReceiver {
    public final boolean value;
    public final String tag;
    public final long duration;
    public final String color;

    public DramaUserEventReceiver(boolean value, String tag, long duration, String color) {
        this.value = value;
        this.tag = tag;
        this.duration = duration;
        this.color = color;
    }
}
