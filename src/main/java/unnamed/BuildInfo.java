package unnamed;

/**
 * 构建信息配置类
 */
public final class BuildInfo {
    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.scwang.smartrefresh.layout";
    /**
     * 版本代码
     */
    public static final int VERSION_CODE = 1;
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0";
    /**
     * 构建后缀
     */
    public static final String SUFFIX = "";
    /**
     * 是否调试模式
     */
    public static final boolean DEBUG = false;
    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
    
}
