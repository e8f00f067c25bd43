/*
 * Wraps the Sensors Data analytics SDK. initSensorsData picks a server address from the debug
 * suffix, starts the SDK, registers super properties, and then calls reportDeviceInfo and
 * trackInstallEvent. The other methods reach the same SDK through SensorsDataAPI.sharedInstance().
 * Every profile update goes through uploadProfile, which adds the current time and then either
 * sets values once or overwrites them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    /**
     * 事件上报入口
     */
    public static void trackEvent(String event, JSONObject properties) {
        // The event is sent before the debug block, so the JSONException catch below only covers
        // building the log object, never the send.
        SensorsDataAPI.sharedInstance().track(event, properties); // 核心上报

        /**
         * 调试模式下格式化日志内容
         * JsonUtils.formatJson 将 JSON 字符串美化为可读字符串（自动缩进，便于调试）。
         */
        if (DebugConfig.isEnabled()) {
            try {
                // Built only in debug mode; it pairs the event name and its properties under
                // decrypted keys.
                JSONObject log = new JSONObject();
                log.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), event);
                log.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(log.toString());
            } catch (JSONException ignored) {
            }
        }

    }


    /**
     * Sends two separate profiles. Identity fields go with isInit true, so values already stored
     * are kept. Version and support fields go with isInit false, so they are overwritten on each
     * call.
     */
    public static void reportDeviceInfo(Context context) {
        // 优先使用账号标识，为空则用渠道替代
        String accountId = ComponentManager.Companion.getInstance().getAccountProvider().getAccountId();
        String channel = ChannelHelper.getChannel(context);

        // Example: with a null or empty account id and channel "c1", the account field is sent as
        // "c1", the same value as the channel field.
        if (TextUtils.isEmpty(accountId)) {
            accountId = channel;
        }

        // The two profiles use separate try blocks, so a JSONException in the first still lets the
        // second be uploaded.
        try {
            JSONObject deviceProfile = new JSONObject();
            deviceProfile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants.productId);
            deviceProfile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants.productName);
            deviceProfile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channel);
            deviceProfile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountId);
            deviceProfile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants.appTag);
            uploadProfile(deviceProfile, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject deviceSupportProfile = new JSONObject();
            deviceSupportProfile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName())); // 版本号
            deviceSupportProfile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ReflectionSupportChecker.checkDeviceSupport());
            uploadProfile(deviceSupportProfile, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single auth-state property with isInit true, so only the first value stored for the
     * profile is kept.
     */
    public static void trackProfileProperty(String authState) {
        try {
            JSONObject authJson = new JSONObject();
            authJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), authState);
            uploadProfile(authJson, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定WebView到SensorsData
     *
     * @param webView 需要绑定的WebView实例，为null时不处理
     */
    public static void bindWebView(WebView webView) {
        // A null WebView is silently skipped rather than passed to the SDK.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    /**
     * Adds the timestamp to the caller's own JSONObject, so the same object gains that key after
     * the call. A null profile returns without sending anything.
     */
    public static void uploadProfile(JSONObject profile, boolean isInit) {
        if (null == profile) {
            return;
        }
        try {
            // 添加当前时间到所有上报数据
            profile.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DateUtil.formatNowString());
            // 根据类型调用不同上报方法：初始化上报（不覆盖）/常规上报（覆盖）
            if (isInit) {
                // profileSetOnce leaves properties that already have a value unchanged.
                SensorsDataAPI.sharedInstance().profileSetOnce(profile);
            } else {
                // profileSet overwrites existing values.
                SensorsDataAPI.sharedInstance().profileSet(profile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断产品标识是否匹配两个指定值之一
     *
     * @return true=匹配，false=不匹配
     */
    private static boolean isTestChannel() {
        // Returns true when productId equals either of two decrypted values.
        String channel = AppConstants.productId;
        return channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 记录激活事件
     */
    public static void trackInstallEvent() {
        // Records the activation event under a decrypted event name.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 初始化神策数据分析SDK
     * 包含SDK配置、公共属性注册、设备信息上报及激活事件记录
     *
     * @param application 全局Application实例（作为SDK上下文）
     */
    public static void initSensorsData(Application application) {
        // 根据调试模式获取对应的配置后缀
        String suffix = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isEnabled());
        // 根据环境后缀选择数据上报地址
        String serverUrl = !AppConstants.releaseSuffix.equals(suffix) ?
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) :
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // 配置SDK参数
        SAConfigOptions configOptions = new SAConfigOptions(serverUrl);
        // 3 = APP_START | APP_END
        configOptions.setAutoTrackEventType(3)
                .enableLog(DebugConfig.isEnabled());

        // 根据功能开关决定是否启用数据采集
        if (!AppSettings.getInstance().isFlagEnabledDefaultFalse()) {
            // This is set before startWithConfigOptions, so the SDK starts with collection already
            // disabled whenever the flag is false.
            configOptions.disableDataCollect();
        }

        // 启动SDK
        SensorsDataAPI.startWithConfigOptions(application, configOptions);

        // Registered after start, these super properties are attached to later events. Catching
        // every Exception lets setup go on to the device-info and install calls even if this step
        // fails.
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants.productId);
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ChannelHelper.getChannel(application));
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(application, application.getPackageName())); // 应用版本号
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants.appTag);
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), android.os.Build.VERSION.SDK_INT); // Android版本号
            SensorsDataAPI.sharedInstance().registerSuperProperties(deviceInfo); // 注册为超级属性
        } catch (Exception ignored) {
        }

        // 上报设备信息
        reportDeviceInfo(application);

        // 上报应用激活事件
        trackInstallEvent();
    }

    /**
     * Has an empty body; calling it has no effect.
     */
    public static void doNothing() {
    }
}
