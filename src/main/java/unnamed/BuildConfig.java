package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_PACKAGE = "com.example.content.baidu";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.0.1.1.syvetor";
  public static final int VERSION_CODE = 3001;
}
