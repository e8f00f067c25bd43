package unnamed;

import android.app.Application;

/** The app's settings the ad SDK reads at start: keys, channel, ids, server, and the host's extra values. */
public interface SdkAppConfig {

    String getAppKey();

    int getLogLevel();

    String getAppSecret();

    String getDefaultKey();

    String getFallbackKey();

    String getDeviceId();

    String getSdkVersion();

    String getUserAgent();

    Application getApplicationContext();

    String getProductId();

    String getChannelName();

    String getPackageTag();

    int getPlatformId();

    String getServerUrl();

    String getLogTag();

    String getCacheDir();

    int getThemeId();

    String getAdUnitId();

    int getRequestCode();

    String getMetaChannel();

    Float getScale();

    long getTimeoutMillis();

    String getExtra1();

    String getExtra2();

    String getExtra3();

    String getExtra4();

    String getExtra5();

    String getExtra6();

    String getExtra7();

    String getExtra8();

    String getExtra9();

    String getExtra10();

    String getExtra11();

    String getExtra12();

    String getExtra13();

    String getExtra14();

    String getExtra15();

    String getExtra16();

    String getExtra17();

    String getExtra18();

    String getExtra19();

    String getExtra20();

    String getExtra21();

    String getExtra22();

    String getExtra23();

    String getExtra24();

    String getExtra25();

    String getExtra26();

    String getExtra27();

    String getExtra28();

    String getExtra29();

    String getExtra30();

    String getExtra31();

    String getExtra32();

    String getExtra33();

    String getExtra34();

    String getExtra35();

    String getExtra36();

    String getExtra37();

    String getExtra38();

    String getExtra39();

    String getExtra40();

    String getExtra41();

    String getExtra42();

    String getExtra43();

    String getExtra44();
}
