package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Application getApplication() {
        return AppContextProvider2.getInstance().getContext();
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

    /** The SDK's start parameters. */
    public static class Params {
        private String supportGroupPackages = "";
        private boolean signCheckEnabled;

        public String getSupportGroupPackages() {
            return supportGroupPackages;
        }
    }
}
