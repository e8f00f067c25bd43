/*
 * Static helpers behind JS bridge calls. Each reads its parameters from a JSONObject under
 * decrypted key names, then either returns a value or replies through a dsbridge
 * CompletionHandler. Downloads go through DownloadRequestBuilder and DownloadRequestRunner.
 * startDownload writes into ApkDownloadPathProvider's wiped cache folder. downloadApk instead uses
 * a DownloadFileHelper chosen by file type and streams status codes back to JS. getNetworkType
 * consults isEthernetConnected and getActiveNetworkInfo. The stored-value methods delegate to
 * JsonCacheHelper, and listDownloadedFiles does its scanning on a background executor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.download.update.NotificationInstallCreator;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * JS Bridge 能力聚合工具类。
 * <p>
 * 该类集中维护 JS Bridge 暴露的 native 能力实现，覆盖网络状态、路由打开、轻量字段存储、下载资源到本地等能力。
 */
public final class JsBridgeHelper {

    /**
     * Returns the activity's status bar height, converted from pixels to dp by DpConverter.px2dp.
     */
    public static double getScreenDensityRatio(Activity activity) {
        return DpConverter.px2dp(WindowHelper.getStatusBarHeight(activity));
    }

    /**
     * Builds a one-field JSON object naming the connection type. Ethernet is tested before the
     * active network, so a device with both reports ethernet.
     */
    public static String getNetworkType() {
        // This initial value is kept when the device is connected but no ethernet link is found
        // and no available active network info exists.
        String netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (NetworkUtils.isConnected()) {
            if (isEthernetConnected()) {
                netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else {
                NetworkInfo activeNetInfo = getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Mobile subtypes are mapped to a generation label by their numeric codes;
                        // any code not listed falls through to the subtype-name test in the
                        // default branch.
                        switch (activeNetInfo.getSubtype()) {
                            // 2G
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                break;
                            // 3G
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                break;
                            // 4G
                            case 13:
                            case 18:
                                netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                break;
                            // 5G
                            case 20:
                                netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                break;
                            default:
                                // If the subtype name equals any of three decrypted names,
                                // ignoring case, the second label is used; otherwise the first.
                                String subtypeName = activeNetInfo.getSubtypeName();
                                netWorkType = !subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                        && !subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                        && !subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                        ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                        : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                break;
                        }
                    } else {
                        // Connected networks that are neither Wi-Fi nor mobile get their own fixed
                        // label.
                        netWorkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                }
            }
        } else {
            // No connection yields an empty string rather than the initial label.
            netWorkType = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only logged, which would leave the result as "{}".
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), netWorkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 显示 Toast 消息。
     * @param data JSON 参数
     */
    public static void showToast(JSONObject data) {
        if (data == null) {
            return;
        }
        final String msg = data.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast is posted to the UI thread, so callers on other threads can use this method.
        MainThreadRunner.runOnUiThread(() -> ToastUtil.makeText(AppHelper.getApplication(), msg, Toast.LENGTH_SHORT)
                .show());
    }

    /**
     * Mutates the caller's object by adding a current-time field. It then passes the JSON bytes
     * through Base64Encryptor.encrypt with argument 3 and Base64-encodes the result without line
     * wrapping.
     */
    public static String encodeBase64Payload(JSONObject msg) {
        try {
            msg.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            byte[] bytes = msg.toString().getBytes();
            bytes = Base64Encryptor.encrypt(bytes, 3);
            return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the plain JSON text is returned instead, including the time field if
            // it was already added.
            return msg.toString();
        }
    }

    /**
     * 隐藏加载动画。
     * @param dialog 加载弹窗
     */
    public static void dismissLoading(LoadingV2Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 设备震动，默认时长 500 毫秒。
     * @param msg JSON 参数
     */
    public static void vibrate(JSONObject msg) {
        // Duration falls back to 500 ms when the key is missing or its value is not numeric.
        int duration = msg.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 500);
        Vibrator vibrator = (Vibrator) AppHelper.getApplication().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Devices without vibration hardware are skipped silently.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(duration);
        }
    }

    /**
     * 打开 URI，并把是否成功回调给 JS。
     * @param context 上下文
     * @param msg JSON 参数
     * @param handler JS 回调 handler
     */
    public static void openUri(Context context, JSONObject msg, CompletionHandler<String> handler) {
        // A missing uri becomes an empty string. The handler is then completed with a boolean
        // field holding IntentLauncher.openUri's result.
        String uri = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        JSONObject completeData = new JSONObject();
        try {
            if (IntentLauncher.openUri(context, uri)) {
                completeData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
            } else {
                completeData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(completeData.toString());
    }

    /**
     * CONNECTING counts as connected, so ethernet is reported while the link is still coming up. A
     * missing service, network info or state gives false.
     */
    public static boolean isEthernetConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (cm == null) {
            return false;
        }

        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (info == null) {
            return false;
        }

        NetworkInfo.State state = info.getState();
        if (state == null) {
            return false;
        }

        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * 启动文件下载任务。
     * @param msg JSON 参数
     */
    public static void startDownload(JSONObject msg) {
        // One flag drives two things: it marks the task silent and suppresses
        // DefaultDownloadListener. The file name defaults to the current time in milliseconds as a
        // string, and an empty url is not rejected here.
        boolean needPermission = msg.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        String url = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        String fileName = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));

        DownloadItem task = new DownloadItem();
        task.setSilent(needPermission);
        task.setUrl(url);
        task.setFileName(fileName);

        DownloadRequestBuilder builder = DownloadRequestBuilder.create();
        // ApkDownloadPathProvider clears its cache folder each time it resolves a file, so
        // starting a download here removes earlier files in that folder.
        builder.setPathProvider(new ApkDownloadPathProvider());
        if (!needPermission) {
            builder.setDownloadListener(new DefaultDownloadListener());
        }
        builder.setInstallCreator(new NotificationInstallCreator());
        builder.setCheckTask(new FileExistenceCheckTask());
        DownloadRequestRunner.getInstance()
                .start(task, builder);
    }

    /**
     * 页面跳转。
     * @param msg JSON 参数
     * @param callback 页面跳转回调
     */
    public static void navigate(JSONObject msg, NavCallback callback) {
        if (msg == null) {
            return;
        }
        // The path is parsed as a Uri for ARouter. An empty path returns before routing, and
        // routing exceptions are only logged.
        String path = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        boolean navToNative = msg.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(path));
            // With the flag set, navigation runs with a null context and reports to the callback;
            // otherwise the callback is not used.
            if (navToNative) {
                postcard.navigation(null, callback);
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the user provider's current user info with fastjson.
     */
    public static String getUserInfoJson() {
        return JSON.toJSONString(ComponentManager.Companion
                .getInstance()
                .getUserProvider()
                .getUserInfo());
    }

    /**
     * A null message or an empty package value gives false. Otherwise the answer comes from
     * AppHelper.checkPermissionOp for that package.
     */
    public static boolean canOpenScheme(JSONObject msg) {
        if (msg == null) {
            return false;
        }
        String pkg = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        return AppHelper.checkPermissionOp(AppHelper.getApplication(), pkg);
    }

    /**
     * @param activity 上下文
     * @param handler JS 回调 handler
     */
    public static void logout(Context activity, CompletionHandler<String> handler) {
        // Once the login provider finishes logging out, the JS callback is completed with an empty
        // JSON object.
        ComponentManager.Companion.getInstance().getLoginProvider()
                .logout(ActivityUtils.getActivityByContext(activity), () -> handler.complete(new JSONObject().toString()));
    }

    /**
     * 读取 Bridge 数据。
     * @param data JSON 参数
     * @return 存储的值字符串
     */
    public static String getStoredValue(JSONObject data) {
        return JsonCacheHelper.getCachedValue(data);
    }

    /**
     * 写入 Bridge 数据。
     * @param data JSON 参数
     */
    public static void saveStoredValue(JSONObject data) {
        JsonCacheHelper.putCachedValue(data);
    }

    /**
     * 检查是否存在 Bridge 数据。
     * @param data JSON 参数
     * @return 是否存在
     */
    public static boolean hasStoredValue(JSONObject data) {
        // An empty stored string counts the same as a missing value.
        return !TextUtils.isEmpty(JsonCacheHelper.getCachedValue(data));
    }

    /**
     * 在后台线程查询本地已下载的文件列表。
     * @param data JSON 参数
     * @param handler JS 回调 handler
     */
    public static void listDownloadedFiles(JSONObject data, CompletionHandler<String> handler) {
        // Without an array under this key, the method returns and the handler is never completed.
        JSONArray list = data.optJSONArray(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (list == null) {
            return;
        }
        int length = list.length();
        // The scan runs on BackgroundExecutor, so the handler completes off the calling thread. An
        // exception inside is only logged, and the handler is then not completed.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                JSONArray uriArgs = new JSONArray();
                for (int i = 0; i < length; i++) {
                    JSONObject chatMessage = list.getJSONObject(i);
                    String url = chatMessage.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                    // The download path defaults to the url. The file name that DownloadFileHelper
                    // derives from it is what entries in the directory are matched against.
                    String downloadPath = chatMessage.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
                    // The directory comes from a type field, with a decrypted default when the
                    // field is absent.
                    File fileParent = DownloadFileHelper.getDownloadDir(chatMessage.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    File[] downFiles = fileParent.listFiles();
                    if (downFiles != null) {
                        for (File file : downFiles) {
                            String fileName = DownloadFileHelper.getFileName(downloadPath);
                            // The first non-directory entry with the matching name settles the
                            // item. The original JSON object is kept only if
                            // AppUtils2.isApkArchive accepts the file, and the inner loop stops
                            // either way.
                            if (file.getName().equals(fileName) && !file.isDirectory()) {
                                if (AppUtils2.isApkArchive(AppHelper.getApplication(), file.getAbsolutePath())) {
                                    uriArgs.put(chatMessage);
                                }
                                break;
                            }
                        }
                    }
                }
                JSONObject completeData = new JSONObject();
                completeData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uriArgs);

                handler.complete(completeData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * 处理文件下载，并把开始、进度、完成和失败状态回调给 JS。
     * @param msg JSON 参数
     * @param handler JS 回调 handler
     */
    public static void downloadApk(JSONObject msg, CompletionHandler<String> handler) {
        // The file name defaults to the url and the file type to a decrypted default. An empty url
        // returns without completing the handler.
        String url = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        String fileName = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
        String fileType = msg.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(url)) {
            return;
        }

        DownloadItem task = new DownloadItem();
        task.setSilent(false);
        task.setUrl(url);
        task.setFileName(fileName);

        DownloadRequestBuilder builder = DownloadRequestBuilder.create();
        // Unlike startDownload, the target folder comes from DownloadFileHelper based on fileType,
        // and it is not wiped.
        builder.setPathProvider(new DownloadFileHelper(fileType));
        builder.setCheckTask(new FileExistenceCheckTask());

        // Status codes sent to JS: 0 on start and 1 on each progress update go through
        // setProgressData. 2 on success or -1 on failure end the call through complete.
        builder.setDownloadListener(new DownloadCallbackProxy(new DownloadProgressListener() {
            @Override
            public void onDownloadComplete(File apkFile) {
                JSONObject completeData = new JSONObject();
                try {
                    completeData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(completeData.toString());
            }

            @Override
            public void onDownloadFailed(Throwable e) {
                JSONObject completeData = new JSONObject();
                try {
                    completeData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                handler.complete(completeData.toString());
            }

            @Override
            public void onDownloadStart() {
                JSONObject progress = new JSONObject();
                try {
                    progress.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(progress.toString());
            }

            @Override
            public void onDownloadProgress(long currentBytes, long totalBytes) {
                JSONObject progress = new JSONObject();
                // Example: 512 of 2048 bytes gives 0.25, which is formatted from 25 with the
                // decrypted pattern and suffix. A ratio above 1.0, as when totalBytes is 0 and
                // some bytes have arrived, picks a fixed label instead.
                double percent = (double) currentBytes / totalBytes;
                String downloadProgress = percent > 1.0
                        ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        : String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), percent * 100) + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                try {
                    progress.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currentBytes);
                    progress.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), totalBytes);
                    progress.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), downloadProgress);
                    progress.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(progress.toString());
            }
        }));

        DownloadRequestRunner.getInstance().start(task, builder);
    }

    /**
     * 显示加载动画。
     * @param activity 上下文
     * @param existing 已存在的 LoadingV2Dialog，为 null 时新建
     * @param data JSON 参数
     * @return 显示的 LoadingV2Dialog 实例
     */
    public static LoadingV2Dialog showLoading(Context activity, LoadingV2Dialog existing, JSONObject data) {
        // Reuses the passed dialog. Otherwise it creates one on the activity behind the context,
        // or on the tracked top activity when the context has none.
        LoadingV2Dialog dialog = existing;
        if (dialog == null) {
            Activity act = ActivityUtils.getActivityByContext(activity);
            if (act == null) {
                act = ActivityTracker.getInstance().getTopActivity();
            }
            if (act != null) {
                dialog = new LoadingV2Dialog(act);
            }
        }
        if (dialog != null) {
            // Image url and cancelable flag are applied only when data is given; cancelable
            // defaults to false.
            if (data != null) {
                String bgImgUrl = data.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                boolean cancelable = data.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                dialog.setImageUrl(bgImgUrl);
                dialog.setCancelable(cancelable);
            }

            dialog.show();
        }
        // Returns null when no dialog exists and no activity is found. Callers should keep the
        // returned instance to pass back to showLoading or dismissLoading.
        return dialog;
    }
}
