/*
 * Supplies a fixed SdkAppConfig for the app, holding no state apart from the Application passed to
 * the constructor. Most string values come from StringDecryptor.decrypt over byte-array pairs.
 * Integer values come from ConfigConstants, AppConstants or literals, and one value is read from
 * manifest meta-data. The accessors are independent, so they can be called in any order once the
 * object exists. Every numbered extra returns an empty string except getExtra11 and getExtra43,
 * which return null.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class AppInfoProvider implements SdkAppConfig {

    /**
     * Held only so getApplicationContext can return it; nothing checks it for null, so a null
     * passed to the constructor comes back from that accessor.
     */
    private Application application;

    public AppInfoProvider(Application application) {
        this.application = application;
    }

    @Override
    public String getAppKey() {
        // Decrypted again on every call rather than cached, so repeated reads repeat the
        // StringDecryptor.decrypt work; the same holds for every decrypted accessor below.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }


    @Override
    public int getLogLevel() {
        return ConfigConstants.Values.code;
    }

    @Override
    public String getAppSecret() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDefaultKey() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getFallbackKey() {
        // Returns getDefaultKey() when the literal checked by TextUtils.isEmpty counts as empty,
        // and that literal otherwise; TextUtils.isEmpty treats null and zero-length strings alike.
        return TextUtils.isEmpty("") ? getDefaultKey() : "";
    }

    @Override
    public String getDeviceId() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSdkVersion() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUserAgent() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }

    @Override
    public String getProductId() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getChannelName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPackageTag() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getPlatformId() {
        // Platform and theme ids come straight from AppConstants, unlike the decrypted string
        // values.
        return AppConstants.PLATFORM_ID;
    }

    @Override
    public String getServerUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLogTag() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getCacheDir() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getThemeId() {
        return AppConstants.THEME_ID;
    }

    @Override
    public String getAdUnitId() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getRequestCode() {
        return 101;
    }

    @Override
    public String getMetaChannel() {
        // The decrypted string is used as a meta-data key: MetaDataUtils.getMetaDataInApp looks it
        // up in this application's manifest meta-data, so the result depends on the manifest the
        // app is built with.
        return MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public Float getScale() {
        // The Float is boxed so that null can be returned; callers must check for null before
        // unboxing, or a NullPointerException is thrown.
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        // Read as milliseconds, 600000 is 600 seconds, which is 10 minutes.
        return 600000;
    }

    @Override
    public String getExtra1() {
        return "";
    }

    @Override
    public String getExtra2() {
        return "";
    }

    @Override
    public String getExtra3() {
        return "";
    }

    @Override
    public String getExtra4() {
        return "";
    }

    @Override
    public String getExtra5() {
        return "";
    }

    @Override
    public String getExtra6() {
        return "";
    }

    @Override
    public String getExtra7() {
        return "";
    }

    @Override
    public String getExtra8() {
        return "";
    }

    @Override
    public String getExtra9() {
        return "";
    }

    @Override
    public String getExtra10() {
        return "";
    }

    @Override
    public String getExtra11() {
        // Returns null, unlike the neighbouring extras that return an empty string, so callers
        // must not call methods on the result unchecked.
        return null;
    }

    @Override
    public String getExtra12() {
        return "";
    }

    @Override
    public String getExtra13() {
        return "";
    }

    @Override
    public String getExtra14() {
        return "";
    }

    @Override
    public String getExtra15() {
        return "";
    }

    @Override
    public String getExtra16() {
        return "";
    }

    @Override
    public String getExtra17() {
        return "";
    }

    @Override
    public String getExtra18() {
        return "";
    }

    @Override
    public String getExtra19() {
        return "";
    }

    @Override
    public String getExtra20() {
        return "";
    }

    @Override
    public String getExtra21() {
        return "";
    }

    @Override
    public String getExtra22() {
        return "";
    }

    @Override
    public String getExtra23() {
        return "";
    }

    @Override
    public String getExtra24() {
        return "";
    }

    @Override
    public String getExtra25() {
        return "";
    }

    @Override
    public String getExtra26() {
        return "";
    }

    @Override
    public String getExtra27() {
        return "";
    }

    @Override
    public String getExtra28() {
        return "";
    }

    @Override
    public String getExtra29() {
        return "";
    }

    @Override
    public String getExtra30() {
        return "";
    }

    @Override
    public String getExtra31() {
        return "";
    }

    @Override
    public String getExtra32() {
        return "";
    }

    @Override
    public String getExtra33() {
        return "";
    }

    @Override
    public String getExtra34() {
        return "";
    }

    @Override
    public String getExtra35() {
        return "";
    }

    @Override
    public String getExtra36() {
        return "";
    }

    @Override
    public String getExtra37() {
        return "";
    }

    @Override
    public String getExtra38() {
        return "";
    }

    @Override
    public String getExtra39() {
        return "";
    }

    @Override
    public String getExtra40() {
        return "";
    }

    @Override
    public String getExtra41() {
        return "";
    }

    @Override
    public String getExtra42() {
        return "";
    }

    @Override
    public String getExtra43() {
        // Also null rather than empty, like getExtra11; these are the only two extras that do so.
        return null;
    }

    @Override
    public String getExtra44() {
        // Last of the extras; like the others it returns a fixed literal and reads nothing from
        // the Application.
        return "";
    }

}
