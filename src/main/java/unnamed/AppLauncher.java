/*
 * Coordinates app startup through one shared launcher built on a component manager, Umeng and
 * Sensors Data. setup pre-initialises Umeng, logging and ad lifecycle hooks. start stores the
 * launch config, pre-initialises the SDK and main page, and runs the full startup report only when
 * privacy was already accepted. init runs that same report after later consent, guarded by a
 * static flag that start also sets. Both the SDK pre-init and the full init read the launch config
 * stored by start, so start must come before any report.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class AppLauncher {

    private final Application application;

    /**
     * The holder class builds this, so the constructor runs when the class is first loaded, and
     * AppHelper must already hold the Application by then.
     */
    private static final AppLauncher instance = SingletonHolder.getInstance();

    /**
     * Static and checked only by init; start sets it when consent already exists, so a later init
     * call returns without repeating the report.
     */
    private static boolean initialized = false;

    /**
     * Null until start assigns it; MainActivity is written into it as the activity class before
     * each SDK init call.
     */
    private AdRequest launchConfig;

    /**
     * Only pre-initialises, with the key read from manifest metadata; the full UMConfigure.init
     * call happens in initCrashReporting once startup is reported.
     */
    private void preInitUmeng() {
        // 设置是否打印日志
        UMConfigure.setLogEnabled(DebugConfig.isDebug());
        String umkey = MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(ChannelHelper.getChannel(application));
        // 友盟预初始化
        UMConfigure.preInit(application, umkey, channel);
        // 页面收集模式为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    private AppLauncher() {
        application = AppHelper.getApplication();
    }

    public static class SingletonHolder {
        private static final AppLauncher instance = new AppLauncher();

        private SingletonHolder() {
        }

        public static AppLauncher getInstance() {
            return instance;
        }
    }

    /**
     * Runs the full post-consent sequence: startup event and SDK init, crash reporting, a one-time
     * activation report, config request, identity and profile upload, then push init. Needs
     * launchConfig set by start.
     */
    private void reportAppStart() {
        trackStartup();
        initCrashReporting();
        // Activation is reported only when a user ID exists and settings show it has not been
        // reported yet.
        if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getAccountProvider().getUserId())) {
            if (!AppSettings.getInstance().isActivationReported()) {
                ComponentManager.Companion.getInstance().getStatProvider().reportActivation();
            }
        }
        ComponentManager.Companion.getInstance().getStatProvider().openApp();
        ComponentManager.Companion.getInstance().getConfigProvider().requestConfig();
        // This device ID is the suffix of the Sensors Data identity and also the source of the
        // grouping properties below.
        String deviceId = SecurityUtil.buildParamsString(AppHelper.getApplication());
        SensorsDataAPI.sharedInstance().identify(AppConstants.ID_PREFIX + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + deviceId);
        try {
            JSONObject properties = new JSONObject();
            // 按设备标识分组的用户属性
            if (!TextUtils.isEmpty(deviceId)) {
                // Grouping uses the lowercased last character, so an ID ending in 'E' gives 'e';
                // the emptiness check above keeps charAt from failing on an empty ID.
                char lastChar = Character.toLowerCase(deviceId.charAt(deviceId.length() - 1));
                int charGroup = UserGroupUtils.getCharGroup(lastChar);
                int hashGroup = UserGroupUtils.getHashGroup(deviceId);
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), lastChar);
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), charGroup);
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), hashGroup);
            }
            // The manufacturer is added even when the device ID is empty, so the uploaded profile
            // always carries this property.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            AnalyticsReporter.uploadProfile(properties, true);
        } catch (Exception e) {
        }
        ComponentManager.Companion.getInstance().getPushProvider().init(application);
    }

    private void initLogger() {
        // methodCount(0) leaves stack frames out of each log entry.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(0).methodOffset(7).tag(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Every priority is logged in debug builds and nothing is logged otherwise.
                return DebugConfig.isDebug();
            }
        });
    }


    /**
     * Runs during start, before consent: the SDK is flagged as pre-init and preInit receives the
     * launch config; trackStartup later sets the flag to false and calls the full init.
     */
    private void setupMainPage() {
        ComponentManager.Companion.getInstance().getSdkProvider().setPreInit(application, true);
        new FeatureFlags().enableDefaults();
        launchConfig.activityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getSdkProvider().preInit(application, launchConfig);
        if (DebugConfig.isDebug()) {
            // Only debug builds register the current device ID as a test device.
            ComponentManager.Companion.getInstance().getSdkProvider().setTestDeviceId(SecurityUtil.buildParamsString(application));

        }
        ComponentManager.Companion.getInstance().getMainProvider().init(application);
    }

    private void trackStartup() {
        // The account's activity channel takes priority, and ChannelHelper's channel is the
        // fallback when it is empty.
        String channel = ComponentManager.Companion.getInstance().getAccountProvider().getActivityChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelHelper.getChannel(AppHelper.getApplication());
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channel);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComponentManager.Companion.getInstance().getSdkProvider().setPreInit(application, false);
        launchConfig.activityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getSdkProvider().init(application, launchConfig);
        ComponentManager.Companion.getInstance().getToolsProvider().init(AppHelper.getApplication());
        // Ends by starting the main provider, the same call that onAgreePrivacy makes.
        onAgreePrivacy();
    }

    private void startBackgroundTasks() {
        ComponentManager.Companion.getInstance().getTaskProvider().startTasks();
    }
    public static AppLauncher getInstance() {
        return instance;
    }



    private void initCrashReporting() {
        String channel = String.valueOf(ChannelHelper.getChannel(AppHelper.getApplication()));
        String appVersionCode = Integer.toString(AppUtils2.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()));
        String appVersionName = AppUtils2.getVersionName(AppHelper.getApplication(), AppHelper.getApplication().getPackageName());
        // Debug builds take the build number from app settings, other builds from the constant; a
        // build number of 42 becomes "42", which is reported as the crash build and appended to
        // the callback's identifier.
        final String appBuild = Integer.toString(DebugConfig.isDebug() ? AppSettings.getInstance().getDebugBuild() : AppConstants.BUILD_NUMBER);
        String umkey = MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        UMConfigure.init(AppHelper.getApplication(), umkey, channel, 1, AppConstants.PUSH_SECRET);
        UMCrash.setAppVersion(appVersionName, appBuild, appVersionCode);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // 附加到崩溃日志中的应用标识
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appBuild;
            }
        });
        FileLogger.getInstance().report(channel, appVersionName, appBuild);
    }

    public void init() {
        if (initialized) {
            return;
        }
        // The flag is set before reporting, so a repeated call returns at the guard.
        initialized = true;
        AppSettings.getInstance().setSettingTrue();
        reportAppStart();
        /**开启SDK追踪**/
        SensorsDataAPI.sharedInstance().enableDataCollect();
        // The identity is set again after data collection is enabled, using the same prefix and
        // device ID as reportAppStart.
        SensorsDataAPI.sharedInstance().identify(AppConstants.ID_PREFIX + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + SecurityUtil.buildParamsString(AppHelper.getApplication()));
    }

    public void start(AdRequest adRequest) {
        this.launchConfig = adRequest;
        ComponentManager.Companion.getInstance().getStatProvider().openApp();
        DensityHelper.init(application);
        AnalyticsReporter.initSensorsData(application);
        MainThreadRunner.post(() -> {
            // Account refresh is wrapped in runOnMainThread inside the posted task, so it runs on
            // the main thread wherever the task itself executes.
            MainThreadRunner.runOnMainThread(() -> ComponentManager.Companion.getInstance().getAccountProvider().refreshAccount());
            BackgroundLoader.load();
        });
        // Must follow the launchConfig assignment above, because it writes the activity class into
        // that config.
        setupMainPage();
        try {
            JSONObject properties = new JSONObject();
            // The SDK version code and name become super properties, so they are attached to every
            // later Sensors Data event.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getSdkProvider().getSDKVersionCode());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getSdkProvider().getSdkVersionName());
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
        }
        // Consent given in an earlier session lets the full report run now; otherwise it waits for
        // init.
        if (AppSettings.getInstance().isPrivacyAccepted()) {
            initialized = true;
            reportAppStart();
        }
        startBackgroundTasks();
    }

    public void setup() {
        // Clears the key-value store on each setup call, before any SDK is configured.
        KeyValueStore.getInstance().clear();
        preInitUmeng();
        initLogger();
        ForegroundAdManager.getInstance().registerLifecycleCallbacks(application);
    }

    public void onAgreePrivacy() {
        ComponentManager.Companion.getInstance().getMainProvider().start();
    }
}
