package unnamed;

/** Asks the main page to switch to the tab named in {@link #value}. */
public class DramaTaskEventReceiver {
    public final String value;

    public DramaTaskEventReceiver(String value) {
        this.value = value;
    }
}
