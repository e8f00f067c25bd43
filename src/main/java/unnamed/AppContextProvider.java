package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.basis.componentprovider.impl.SdkStarter;

public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Application getApplication() {
        return ApplicationHolder.getInstance().getContext();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    private static final Params PARAMS = new Params();

    public static Params getParams() {
        return PARAMS;
    }

    public static String getAppId() {
        return com.syvetor.basis.componentprovider.ComponentManager.Companion.getInstance().getAppConfig().getAppId();
    }

    public static String getProductId() {
        return AppConstants.productId;
    }

    public static String getDeviceId(Context context) {
        return DeviceInfoHelper.getDeviceId(context);
    }

    public static boolean isSignCheckEnabled() {
        return PARAMS.signCheckEnabled;
    }

    private static String oaid;

    /** Keeps the device's OAID for this process. */
    public static void storeOaid(String value) {
        oaid = value;
    }

    /** The device's OAID as OaidHelper found it, null before it has. */
    public static String getOaid() {
        return oaid;
    }

    /** The SDK's start parameters: the ones AdConfigManager made from the launch request, null before the SDK was started. */
    public static AdLoaderBuilder getAdLoaderBuilder() {
        com.syvetor.basis.componentprovider.ISdkStarter starter = com.syvetor.basis.componentprovider.ComponentManager.Companion.getInstance().getSdkProvider();
        if (starter instanceof SdkStarter && ((SdkStarter) starter).getLaunchConfig() != null) {
            return AdConfigManager.getInstance().createAdLoader(((SdkStarter) starter).getLaunchConfig());
        }
        return null;
    }

    /** Whether the SDK has been started (init, not only pre-init). */
    public static boolean isSdkReady() {
        com.syvetor.basis.componentprovider.ISdkStarter starter = com.syvetor.basis.componentprovider.ComponentManager.Companion.getInstance().getSdkProvider();
        return starter instanceof SdkStarter && ((SdkStarter) starter).getInitialized();
    }

    /** The SDK's start parameters. */
    public static class Params {
        private String supportGroupPackages = "";
        private boolean signCheckEnabled;

        public String getSupportGroupPackages() {
            return supportGroupPackages;
        }
    }
}
