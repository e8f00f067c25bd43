package unnamed;

public final class AppConstants {
    public static final int VERSION_CODE = 1;
    public static final String PACKAGE_NAME = "com.scwang.smartrefresh.horizontal";
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY = "";
    public static final String productId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String defaultHost = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String defaultGatewayHost = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final int defaultChannelCode = 0;
}
