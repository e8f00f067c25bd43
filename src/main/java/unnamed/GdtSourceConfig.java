/*
 * Fixed build metadata for this ad source module; as compile-time constants these values are
 * inlined into any code that reads them.
 */
package unnamed;

/**
 * 广点通
 */
public final class GdtSourceConfig {
    public static final String VERSION_NAME = "3.0.0.2";
    public static final String PACKAGE_NAME = "com.yao.guang.adsource.gdtsource";
    public static final int VERSION_CODE = 30002;
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
}
