package unnamed;

import android.content.Context;

/**
 * 广告 sdk 初始化
 */
public interface AdSdkInitializer extends SdkLifecycle {
    String getSdkVersion();

    /**
     * 获取当前 sdk 的初始化状态
     *
     * @param context {@link Context}
     * @return int
     */
    int getSdkState(Context context);

    /**
     * 获取当前请求广告的状态码
     *
     * @param context {@link Context}
     * @return int
     */
    int getSdkCode(Context context);

    /**
     * 初始化 sdk
     *
     * @param context  {@link Context}
     * @param callback {@link DownloadCallback}
     */
    void initSdk(Context context, DownloadCallback<Boolean> callback);
}
