package unnamed;

/**
 * Build constants of the logger library.
 */
public final class LoggerConfig {

    public static final boolean DEBUG_ENABLED = false;

    public static final String EMPTY_PREFIX = "";

    public static final String EMPTY_SUFFIX = "";

    public static final String BUILD_TYPE_RELEASE = "release";

    public static final int UNSET_VALUE = -1;

    /**
     * Package name of this library.
     */
    public static final String LOGGER_PACKAGE = "com.orhanobut.logger";
}
