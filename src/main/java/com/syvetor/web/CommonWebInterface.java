package com.syvetor.web;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;

import org.json.JSONObject;

import unnamed.InjectJsContainer;
import unnamed.JsBridgeHelper;
import unnamed.MainThreadRunner;
import unnamed.WebHandler;
import unnamed.WebViewLifecycleListener;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/** The bridge every page of the app gets: hands the page's calls to {@link JsBridgeHelper} and to the page's container. */
@Keep
public class CommonWebInterface implements WebViewLifecycleListener {

    private DWebView dWebView;
    private InjectJsContainer injectJsContainer;
    private LoadingV2Dialog loadingDialog;

    @Override
    public void onCreate(DWebView dWebView, InjectJsContainer injectJsContainer) {
        this.dWebView = dWebView;
        this.injectJsContainer = injectJsContainer;
    }

    @Override
    public void onDestroy(DWebView dWebView) {
    }

    /** The page asks the container to hand it back presses (true) or to handle them itself (false). */
    @JavascriptInterface
    public void enableOnBackPressed(Object enable) {
        if (injectJsContainer instanceof WebHandler) {
            ((WebHandler) injectJsContainer).enableOnBackPressed(Boolean.TRUE.equals(enable));
        }
    }

    @JavascriptInterface
    public double getScreenDensityRatio(JSONObject msg) {
        return JsBridgeHelper.getScreenDensityRatio(ActivityUtils.getActivityByContext(dWebView.getContext()));
    }

    @JavascriptInterface
    public String getNetworkType(JSONObject msg) {
        return JsBridgeHelper.getNetworkType();
    }

    @JavascriptInterface
    public void showToast(JSONObject msg) {
        JsBridgeHelper.showToast(msg);
    }

    @JavascriptInterface
    public void vibrate(JSONObject msg) {
        JsBridgeHelper.vibrate(msg);
    }

    @JavascriptInterface
    public void showLoading(JSONObject msg) {
        MainThreadRunner.runOnUiThread(() -> loadingDialog = JsBridgeHelper.showLoading(dWebView.getContext(), loadingDialog, msg));
    }

    @JavascriptInterface
    public void dismissLoading(JSONObject msg) {
        MainThreadRunner.runOnUiThread(() -> JsBridgeHelper.dismissLoading(loadingDialog));
    }

    @JavascriptInterface
    public void openUri(JSONObject msg, CompletionHandler<String> handler) {
        JsBridgeHelper.openUri(dWebView.getContext(), msg, handler);
    }

    @JavascriptInterface
    public void navigate(JSONObject msg) {
        JsBridgeHelper.navigate(msg, null);
    }

    @JavascriptInterface
    public boolean canOpenScheme(JSONObject msg) {
        return JsBridgeHelper.canOpenScheme(msg);
    }

    @JavascriptInterface
    public String getUserInfo(JSONObject msg) {
        return JsBridgeHelper.getUserInfoJson();
    }

    @JavascriptInterface
    public void logout(JSONObject msg, CompletionHandler<String> handler) {
        JsBridgeHelper.logout(dWebView.getContext(), handler);
    }

    @JavascriptInterface
    public String encodeBase64Payload(JSONObject msg) {
        return JsBridgeHelper.encodeBase64Payload(msg);
    }

    @JavascriptInterface
    public String getStoredValue(JSONObject msg) {
        return JsBridgeHelper.getStoredValue(msg);
    }

    @JavascriptInterface
    public void saveStoredValue(JSONObject msg) {
        JsBridgeHelper.saveStoredValue(msg);
    }

    @JavascriptInterface
    public boolean hasStoredValue(JSONObject msg) {
        return JsBridgeHelper.hasStoredValue(msg);
    }

    @JavascriptInterface
    public void startDownload(JSONObject msg) {
        JsBridgeHelper.startDownload(msg);
    }

    @JavascriptInterface
    public void downloadApk(JSONObject msg, CompletionHandler<String> handler) {
        JsBridgeHelper.downloadApk(msg, handler);
    }

    @JavascriptInterface
    public void listDownloadedFiles(JSONObject msg, CompletionHandler<String> handler) {
        JsBridgeHelper.listDownloadedFiles(msg, handler);
    }
}
