package com.syvetor.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syvetor.drama.web.DramaWebInterface;
import com.syvetor.web.CommonWebInterface;

import unnamed.InjectJsContainer;
import unnamed.TypedResultCallback;

/** A container of one {@link BaseWebView}: loads a page, shows loading, reports the load result and handles back. */
public class QuanWebView extends FrameLayout {

    private final BaseWebView webView;
    private final ProgressBar loadingView;
    private boolean showLoading = true;
    private boolean pullToRefresh = true;
    private boolean swipeRefresh = true;
    private boolean loadFailed;
    private boolean jsObjectsAdded;
    private boolean clearHistoryOnLoad;
    private Object extraJsObject;
    private InjectJsContainer injectJsContainer;
    private TypedResultCallback<Boolean> loadResultCallback;
    private TypedResultCallback<Boolean> backPressCallback;

    public QuanWebView(Context context) {
        this(context, null);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BaseWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
                loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
                if (clearHistoryOnLoad) {
                    clearHistoryOnLoad = false;
                    view.clearHistory();
                }
                if (loadResultCallback != null) {
                    loadResultCallback.onResult(!loadFailed);
                }
            }
        });
    }

    public void setCallbacks(Object jsObject, InjectJsContainer container) {
        this.extraJsObject = jsObject;
        this.injectJsContainer = container;
    }

    public void enablePullToRefresh(boolean enable) {
        pullToRefresh = enable;
    }

    public void setSupportSwipeRefresh(boolean support) {
        swipeRefresh = support;
    }

    public void setShowLoading(boolean show) {
        showLoading = show;
    }

    public void loadPage(String url, boolean clearHistory) {
        addJsObjects();
        loadFailed = false;
        clearHistoryOnLoad = clearHistory;
        webView.loadUrl(url);
    }

    /** Pulled down by the user: reloads when refreshing is allowed. */
    public void refresh() {
        if (pullToRefresh && swipeRefresh) {
            webView.reload();
        }
    }

    private void addJsObjects() {
        if (jsObjectsAdded) {
            return;
        }
        jsObjectsAdded = true;
        // the bridge objects of the app every page gets
        webView.addJavascriptObject(new DramaWebInterface(), "", injectJsContainer);
        webView.addJavascriptObject(new CommonWebInterface(), "", injectJsContainer);
        webView.addJavascriptObject(extraJsObject, "", injectJsContainer);
    }

    public BaseWebView getWebView() {
        return webView;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public void setLoadResultCallback(TypedResultCallback<Boolean> callback) {
        this.loadResultCallback = callback;
    }

    public void setBackPressCallback(TypedResultCallback<Boolean> callback) {
        this.backPressCallback = callback;
    }

    /** Goes back in the page history if it can; the back-press callback learns whether the page is to be closed. */
    public boolean onBackPressed() {
        boolean goBack = webView.canGoBack();
        if (goBack) {
            webView.goBack();
        }
        if (backPressCallback != null) {
            backPressCallback.onResult(!goBack);
        }
        return goBack;
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }
}
