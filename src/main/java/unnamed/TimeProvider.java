package unnamed;

/** The app's clock. */
public class TimeProvider {
    private static final TimeProvider INSTANCE = new TimeProvider();

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    /** Current time in ms since the epoch. */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public long now() {
        return getCurrentTime();
    }

    public long currentTimeMillis() {
        return getCurrentTime();
    }
}
