package unnamed;

import android.content.Context;

/**
 * The app's settings, read once by AppConfigConstants: the product id (a number: the notification id and the product's paths
 * are made from it) and the hot-start cold time in milliseconds; the other settings are empty.
 */
public final class AppConfigValues {

    public int getAppConfig10() {
        return 0;
    }

    public String getAppConfig11() {
        return "";
    }

    public String getAppConfig12() {
        return "";
    }

    public String getAppConfig13() {
        return "";
    }

    public String getAppConfig14() {
        return "";
    }

    public String getAppConfig15() {
        return "";
    }

    public String getAppConfig16() {
        return "";
    }

    public String getAppConfig17() {
        return "";
    }

    public String getAppConfig18() {
        return "";
    }

    public String getAppConfig19() {
        return "";
    }

    public String getAppConfig20() {
        return "";
    }

    public String getAppConfig21() {
        return "";
    }

    public String getAppConfig22() {
        return "";
    }

    public String getAppConfig23() {
        return "";
    }

    public String getAppConfig24() {
        return "";
    }

    public String getAppConfig25() {
        return "";
    }

    public String getAppConfig26() {
        return "";
    }

    public String getAppConfig27() {
        return "";
    }

    public String getAppConfig28() {
        return "";
    }

    public String getAppConfig29() {
        return "";
    }

    public String getAppConfig30() {
        return "";
    }

    public String getAppConfig31() {
        return "";
    }

    public String getAppConfig32() {
        return "";
    }

    public String getAppConfig33() {
        return "";
    }

    public String getAppConfig34() {
        return "";
    }

    public String getAppConfig35() {
        return "";
    }

    public String getAppConfig36() {
        return "";
    }

    public long getAppConfig37() {
        return 30_000L;
    }

    public String getAppConfig38() {
        return "";
    }

    public String getAppConfig39() {
        return "";
    }

    public String getAppConfig40() {
        return "";
    }

    public String getAppConfig41() {
        return "";
    }

    public String getAppConfig42() {
        return "";
    }

    public String getAppConfig43() {
        return "";
    }

    public String getAppConfig44() {
        return "0";
    }

    public int getAppConfig45() {
        return 0;
    }

    public String getAppConfig46() {
        return "";
    }

    public String getAppConfig47() {
        return "";
    }

    public String getAppConfig48() {
        return "";
    }

    public String getAppConfig49() {
        return "";
    }

    public String getAppConfig50() {
        return "";
    }

    public String getAppConfig51() {
        return "";
    }

    public String getAppConfig52() {
        return "";
    }

    public String getAppConfig53() {
        return "";
    }

    public String getAppConfig54() {
        return "";
    }

    public String getAppConfig55() {
        return "";
    }

    public String getAppConfig56() {
        return "";
    }

    public String getAppConfig57() {
        return "";
    }

    public String getAppConfig58() {
        return "";
    }

    public String getAppConfig59() {
        return "";
    }

    public String getAppConfig60() {
        return "";
    }

    public String getAppConfig61() {
        return "";
    }

    public String getAppConfig62() {
        return "";
    }

    public String getAppConfig63() {
        return "";
    }

    public String getAppConfig64() {
        return "";
    }

    public String getAppConfig65() {
        return "";
    }

    public String getAppConfig66() {
        return "";
    }

    public String getAppConfig67() {
        return "";
    }

    public String getAppConfig68() {
        return "";
    }

    public int getAppConfig69() {
        return 0;
    }

    public String getAppConfig70() {
        return "";
    }

    public String getExtraName() {
        return "";
    }

    public int getExtraCode() {
        return 0;
    }

    public String getVersionName() {
        Context context = AppHelper.getApplication();
        return AppUtils2.getVersionName(context, context.getPackageName());
    }
}
