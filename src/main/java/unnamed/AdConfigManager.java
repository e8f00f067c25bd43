/*
 * Keeps one shared AdConfigManager that builds an ad loader on demand from an AdRequest plus
 * app-wide constants, app resources, channel helpers and access checks, then caches it. The first
 * createAdLoader call builds the loader and every later call returns that same object, so the
 * fields of later requests are not read. buildLogConfigs turns the request's FeatureFlags into the
 * array of log categories passed to the builder. The singleton comes from the nested holder class
 * and is copied into a static field that getInstance returns.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.syhsdk.R;
import com.yao.guang.base.log.LogConfigE;

import java.util.ArrayList;

public class AdConfigManager {
    /**
     * Null until the first createAdLoader call and never reset afterwards, so it holds whatever
     * the first request configured.
     */
    private AdLoaderBuilder adLoader;

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Only the first request's adUnitId, adStyle, slotCount and featureFlags reach the loader; the
     * null check skips the whole builder chain on later calls.
     */
    public AdLoaderBuilder createAdLoader(@NonNull AdRequest request) {
        if (adLoader == null) {
            // isTypeOneC is checked first, so it wins when both checks are true: C gives 0,
            // otherwise A gives 2, and neither gives 1.
            int loadStrategy = (DeviceParamsBuilder.isTypeOneC()) ? 0 :
                    (DeviceParamsBuilder.isTypeOneA()) ? 2 : 1;
            // The OAID value is passed as a lambda, so the OAID service is queried each time the
            // loader calls the provider, not while this chain runs.
            adLoader = AdLoaderBuilder.builder().setAdUnitId(request.adUnitId)
                    .setAppId(AppContextProvider.getAppId())
                    .setLoadStrategy(loadStrategy)
                    .setSdkKey(AppConfigConstants.appConfig22)
                    .setChannelId(AppConfigConstants.appConfig27)
                    .setAppCode(AppConfigConstants.appConfig28)
                    .setPackageName(AppConfigConstants.appConfig28)
                    .setSecret(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}))
                    .setPlacement(AppConfigConstants.placement)
                    .setChannel(ChannelHelper.getChannel(AppHelper.getApplication()))
                    .setTimeout(AppConfigConstants.appConfig68)
                    .setRetryCount(AppConfigConstants.appConfig69)
                    .setTitle(AppConfigConstants.appConfig10)
                    .setAppName(AppHelper.getApplication().getResources().getString(R.string.app_name))
                    .setOaidProvider(() -> ComponentManager.Companion.getInstance().getOaidService().getOaid())
                    .setBannerSize(AppConfigConstants.appConfig11)
                    .setRefreshInterval(AppConfigConstants.appConfig50)
                    .setCacheSize(AppConfigConstants.appConfig51)
                    .setLogLevel(AppConfigConstants.appConfig52)
                    .setRegion(AppConfigConstants.appConfig57)
                    .setTimeoutMillis(AppConfigConstants.appConfig58)
                    .setTagName(AppConfigConstants.appConfig63)
                    .setDebugMode(AppConfigConstants.appConfig39)
                    .setMetaData(MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                    .setExtraParams(AppConfigConstants.appConfig64)
                    .setAppKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    .setAdStyle(request.adStyle) // 广告样式配置
                    .setDebugEnabled(DebugConfig.isEnabled())
                    .setAutoLoad(true)
                    .setEventClass(EventDispatcher.class)
                    .setSupported(AccessGate.isSupported())
                    .setRestrictedFlag(AccessGate.isRestricted() ? 1 : 0)
                    .setFlags(0)
                    .setKeyList(AccessGate.getKeyList())
                    .setSettingsLoader(new SettingsLoader())
                    .setSlotCount(request.slotCount)
                    .setChannelTag(AppChannelChecker.resolveTag(AppHelper.getApplication()))
                    .setFallbackTag(AppChannelChecker.resolveDefaultTag())
                    .setLogConfigs(buildLogConfigs(request.featureFlags)) // 日志配置
                    .build();
        }
        return adLoader;
    }

    /**
     * A null FeatureFlags gives the default pair AD_LOAD and AD_SOURCE. Otherwise each true flag
     * adds one category in the fixed order below, and all false gives an empty array, not the
     * default pair. For example, verbose and hidden true with all others false gives [USER_TAG,
     * AD_SOURCE].
     */
    private LogConfigE[] buildLogConfigs(FeatureFlags featureFlags) {
        LogConfigE[] logConfigs;
        if (featureFlags == null) {
            logConfigs = new LogConfigE[]{LogConfigE.AD_LOAD,LogConfigE.AD_SOURCE};
        } else {
            ArrayList<LogConfigE> configEArrayList = new ArrayList<>();
            if (featureFlags.getVerbose()) {
                configEArrayList.add(LogConfigE.USER_TAG);
            }

            if (featureFlags.getStrict()) {
                configEArrayList.add(LogConfigE.AD_STAT_UPLOAD_TAG);
            }

            if (featureFlags.getCompact()) {
                configEArrayList.add(LogConfigE.AD_STATIST_LOG);
            }

            if (featureFlags.getVisible()) {
                configEArrayList.add(LogConfigE.RECORD_AD_SHOW_COUNT);
            }

            if (featureFlags.getLocked()) {
                configEArrayList.add(LogConfigE.AD_LOAD);
            }

            if (featureFlags.getReady()) {
                configEArrayList.add(LogConfigE.HIGH_ECPM);
            }

            if (featureFlags.getCached()) {
                configEArrayList.add(LogConfigE.NET_REQUEST);
            }

            if (featureFlags.getSilent()) {
                configEArrayList.add(LogConfigE.INNER_SENSORS_DATA);
            }

            if (featureFlags.getActive()) {
                configEArrayList.add(LogConfigE.WIND_CONTROL);
            }

            if (featureFlags.getPaused()) {
                configEArrayList.add(LogConfigE.BEHAVIOR);
            }

            if (featureFlags.getHidden()) {
                configEArrayList.add(LogConfigE.AD_SOURCE);
            }

            if (featureFlags.getClosed()) {
                configEArrayList.add(LogConfigE.PUSH);
            }

            if (featureFlags.getMuted()) {
                configEArrayList.add(LogConfigE.AD_LOADER_INTERCEPT);
            }

            // Passing a zero-length array lets toArray allocate one of the list's exact size and
            // element type.
            logConfigs = configEArrayList.toArray(new LogConfigE[0]);
        }
        return logConfigs;
    }

    /**
     * Holds the instance in a static final field, which the JVM creates once when the holder class
     * is first initialized.
     */
    public static class SingletonHolder {

        private static final AdConfigManager instance = new AdConfigManager();

        private SingletonHolder() {
        }

        public static AdConfigManager getInstance() {
            return instance;
        }
    }

    /**
     * Copies the holder's object, so both getInstance methods return the same instance.
     */
    private static final AdConfigManager instance = SingletonHolder.getInstance();

    /**
     * Private so instances come only from the holder.
     */
    private AdConfigManager() {
    }
}
