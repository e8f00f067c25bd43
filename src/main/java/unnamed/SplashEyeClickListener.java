/*
 * Bridges the splash-eye callback to a CSJSplashAd. When shown, it displays the configured view
 * through the ad and notifies the SplashEyeManager singleton; failure codes are ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashEyeClickListener implements SplashEyeManager.SplashEyeCallback {
    public final SplashClickEyeHelper.SplashEyeConfig config;
    public final CSJSplashAd splashAd;

    public SplashEyeClickListener(SplashClickEyeHelper.SplashEyeConfig config, CSJSplashAd splashAd) {
        this.config = config;
        this.splashAd = splashAd;
    }

    @Override
    public void onSplashEyeShown() {
        splashAd.showSplashClickEyeView(config.clickEyeView);
        SplashEyeManager.getInstance().notifyShown();
    }

    @Override
    public void onSplashEyeFail(int code) {

    }
}
