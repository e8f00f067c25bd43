/*
 * Provides one process-wide WebResourceHandler that forwards every call to a handler built from a
 * WebViewConfig.Builder. Until configure receives a non-null builder, each call does nothing and
 * methods that return a result return null. WebView code can therefore call it before setup
 * without its own checks.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebResourceInterceptor implements WebResourceHandler {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile WebResourceInterceptor INSTANCE;
    public static WebResourceInterceptor getInstance(){
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null){
            synchronized (WebResourceInterceptor.class){
                if (INSTANCE == null){
                    INSTANCE = new WebResourceInterceptor();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each configure call with a non-null builder replaces this handler, and nothing here resets
     * it to null.
     */
    private WebResourceHandler delegate;

    public void configure(WebViewConfig.Builder builder) {
        // A null builder leaves the current delegate in place rather than clearing it.
        if (builder != null) {
            delegate = builder.buildHandler();
        }
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptRequest(url);
    }

    /**
     * WebResourceRequest exists only from API level 21, which is why this method targets Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptWebRequest(WebResourceRequest request) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptWebRequest(request);
    }

    @Override
    public void clearCache() {
        if (delegate == null) {
            return;
        }
        delegate.clearCache();
    }

    @Override
    public void setDebugMode(boolean debug) {
        if (delegate == null) {
            return;
        }
        delegate.setDebugMode(debug);
    }

    @Override
    public File getCacheDir() {
        if (delegate == null) {
            return null;
        }
        return delegate.getCacheDir();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate == null) {
            return;
        }
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Map<String, String> cookies) {
        if (delegate == null) {
            return;
        }
        delegate.onPageStarted(view, url, cookies);
    }

    @Override
    public InputStream openStream(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.openStream(url);
    }

    @Override
    public void postData(String url, Map<String, String> params, String contentType) {
        if (delegate == null) {
            return;
        }
        delegate.postData(url, params, contentType);
    }

    @Override
    public void setCookie(String url, String cookieStr) {
        if (delegate == null) {
            return;
        }
        delegate.setCookie(url, cookieStr);
    }

    @Override
    public void release() {
        if (delegate == null) {
            return;
        }
        // release is forwarded but the delegate is kept, so later calls still reach the released
        // handler.
        delegate.release();
    }
}
