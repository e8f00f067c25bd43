package unnamed;

public final class LoggerWrapper {

    private LoggerWrapper() {
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
