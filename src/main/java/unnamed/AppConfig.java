/*
 * Holds fixed build settings: a debug flag that is always off, a numeric version code, and three
 * strings produced by StringDecryptor when the class initializes.
 */
package unnamed;

public final class AppConfig {
    public static final boolean DEBUG_MODE = false;
    public static final int    VERSION_CODE = 1000200;
    public static final String LOG_TAG  = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY_VALUE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String SPLASH_TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

}
