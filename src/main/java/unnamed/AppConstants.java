/*
 * Holds build and product settings as static fields. The primitive and literal String fields are
 * compile-time constants that Java copies into calling classes, so changing them means recompiling
 * those classes. The fields filled by StringDecryptor.decrypt are computed once, when this class
 * is first loaded.
 */
package unnamed;

public final class AppConstants {
    public static final int VERSION_CODE = 1;
    public static final String PACKAGE_NAME = "com.scwang.smartrefresh.horizontal";
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY = "";
    /**
     * This is not a compile-time constant. Its value exists only after decrypt runs during class
     * initialization, so readers always go through this field rather than an inlined copy.
     */
    public static final String productId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String defaultHost = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String defaultGatewayHost = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final int defaultChannelCode = 0;
    public static final String productName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String appTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String releaseSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * This is also a compile-time constant, because it copies VERSION_CODE, so it is 1.
     */
    public static final int BUILD_NUMBER = VERSION_CODE;
    public static final String ID_PREFIX = "";
    public static final String PUSH_SECRET = "";
    public static final int DEFAULT_CONFIG_VALUE = 0;
    public static final long DEFAULT_VALUE = 0L;
    // the SDK's platform and theme ids for this product: none set
    public static final int PLATFORM_ID = 0;
    public static final int THEME_ID = 0;
}
