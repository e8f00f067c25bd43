package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/** Answers a web view's resource requests itself where it can; a null answer lets the web view load the resource. */
public interface WebResourceHandler {
    WebResourceResponse interceptRequest(String url);

    WebResourceResponse interceptWebRequest(WebResourceRequest request);

    void clearCache();

    void setDebugMode(boolean debug);

    File getCacheDir();

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Map<String, String> cookies);

    InputStream openStream(String url);

    void postData(String url, Map<String, String> params, String contentType);

    void setCookie(String url, String cookieStr);

    void release();
}
