/*
 * Configures DSBridge and plain Android WebViews, routes navigation and URL schemes, calls named
 * JavaScript functions in the page, and normalizes URLs before loading. There are two setup paths.
 * initWebView applies a restricted settings profile and installs a WebViewClient that forwards
 * page-finished and URL-override events to a WebPageListener. initWebViewWithStorage enables file
 * access, a private database directory and geolocation, and registers the view in a static
 * weak-reference list guarded by the class lock. setNetworkImageBlocked toggles image loading
 * across that list. Literal strings such as URL prefixes, JSON keys, function names and the URL
 * pattern are produced at run time by StringDecryptor.decrypt.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Weak references, so registration does not keep views alive. The list is created lazily in
     * registerWebView and only read or changed while holding the WebViewHelper class lock. Entries
     * whose view has been collected are removed on the next register or image-block pass.
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;
    /**
     * Returned by encodeUrl when URL encoding throws UnsupportedEncodingException.
     */
    public static final String FALLBACK_VALUE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Wraps parames in a JSON envelope that has two fields set to 0 under run-time decoded keys,
     * then posts it to url as the UTF-8 request body. If building the envelope fails, the error is
     * printed and the partly filled object is still sent. The same URL and bytes are then passed
     * to the analytics auto-track helper so the POST is recorded.
     */
    public static void postJson(WebView dWebView, String url, JSONObject parames) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), parames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = object.toString().getBytes(StandardCharsets.UTF_8);
        dWebView.postUrl(url, bytes);
        SensorsDataAutoTrackHelper.postUrl2(dWebView, url, bytes);
    }

    /**
     * Returns true for null or for a URL starting with any of four decoded prefixes.
     * handleUrlScheme treats such URLs as handled without launching anything.
     */
    private static boolean isSpecialUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;
    }


    /**
     * Stops at the first missing piece: a null view is left untouched, and a null settings object
     * leaves only overscroll, debugging and the chrome client applied. File access is disabled
     * here, unlike initWebViewWithStorage. The view is not registered, so setNetworkImageBlocked
     * does not reach it.
     */
    @TargetApi(19)
    public static void initWebView(DWebView dWebView, boolean enableDebug, WebPageListener listener) {
        if (dWebView == null) {
            return;
        }
        dWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (Build.VERSION.SDK_INT >= 19) {
            // This switch is process-wide, so the most recent call from either init method decides
            // debugging for all WebViews.
            WebView.setWebContentsDebuggingEnabled(enableDebug);
        }
        dWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = dWebView.getSettings();

        if (settings == null) {
            return;
        }

        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setAllowContentAccess(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);

        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Takes effect only below API 17; on newer devices the call returns at once.
        removeJsInterfacesLegacy(dWebView);
        DeviceInfo.setOverrideId(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Installed last, replacing any client set earlier. In both callbacks the listener runs
        // before the superclass. A null listener gives default loading and no page-loaded
        // notification.
        dWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageLoaded(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null && listener.shouldOverrideUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    /**
     * Decides whether the caller should stop the WebView from loading url. A URL with either of
     * two decoded prefixes launches an activity only when it also ends with a decoded suffix,
     * returning true; otherwise, or if the launch throws, it returns false so the WebView loads
     * it. Special URLs return true with no action. Any other URL is offered to an activity built
     * from a decoded action string, and the result is true whether or not the launch succeeds.
     */
    public static boolean handleUrlScheme(Context context, String url) {
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            try {
                if (url.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        if (isSpecialUrl(url)) {
            return true;
        }
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Ignores a null view, a null script, or a script that is blank after trimming, for example "
     * ". Exceptions from evaluation are printed and swallowed.
     */
    public static void executeJs(BaseWebView baseWebView, String js) {
        try {
            if (baseWebView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                baseWebView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes three decoded interface names, but only on devices below API 17; on API 17 and later
     * it returns at once.
     */
    public static void removeJsInterfacesLegacy(WebView dWebView) {
        if (dWebView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        dWebView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        dWebView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        dWebView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void callJsDefault(DWebView dWebView) {
        runJs(dWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds the call by prefixing jsFunctionName with a decoded string. On API 19 and later it
     * uses evaluateJavascript with no result callback. Older devices use loadUrl instead, which is
     * also reported to the analytics auto-track helper. dWebView must be non-null, since it is
     * used without a check.
     */
    private static void runJs(DWebView dWebView, String jsFunctionName) {
        if (Build.VERSION.SDK_INT >= 19) {
            dWebView.evaluateJavascript(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + jsFunctionName, null);
        } else {
            String url = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + jsFunctionName;
            dWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(dWebView, url);
        }
    }

    /**
     * True only for a non-null string that contains either of two decoded markers.
     */
    public static boolean containsMarker(String toString) {
        return toString != null && (toString.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ||
                toString.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Picks one of two decoded function names according to isSuccess and runs it through runJs.
     */
    public static void callJsByFlag(DWebView dWebView, boolean isSuccess) {
        String jsFunctionName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (!isSuccess) {
            jsFunctionName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        runJs(dWebView, jsFunctionName);
    }

    /**
     * The decoded regex is trimmed and compiled on every call. matches() requires the whole
     * trimmed url to match, not just a substring. url must be non-null.
     */
    public static boolean matchesUrlPattern(String url) {
        String regex = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).trim();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url.trim());
        boolean matches = matcher.matches();
        if (matches) {
            return true;
        }
        return matches;
    }

    /**
     * Returns true when a back step was taken, so a back-key handler can consume the event; false
     * leaves navigation to the caller.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static void callJsReady(DWebView dWebView) {
        runJs(dWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void callJsRefresh(DWebView dWebView) {
        runJs(dWebView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Detaches the view from its parent before destroy; null is ignored. The view stays in
     * webViewRefs, and its weak entry is pruned once the view is collected.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 15) {
                ViewGroup vg = (ViewGroup) (webView.getParent());
                if (vg != null) {
                    vg.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Callbacks wired in by initWebView. shouldOverrideUrl returning true cancels the load; false
     * falls back to the WebViewClient default.
     */
    public interface WebPageListener {
        boolean shouldOverrideUrl(WebView webView, String url);
        void onPageLoaded(WebView webView, String url);
    }

    /**
     * Prefixes the URL-encoded decodeUrl with a decoded string, encoding with a decoded charset
     * name. If that charset is unsupported, the exception is printed and FALLBACK_VALUE is
     * returned instead.
     */
    public static String encodeUrl(@NonNull String decodeUrl) {
        String result = FALLBACK_VALUE;
        try {
            result = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + URLEncoder.encode(decodeUrl,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds webView only once: the scan returns early if the same instance, compared by identity,
     * is already present. During the scan, null entries and cleared references are collected and
     * removed before the new reference is appended. Example: with [A, cleared, B], registering C
     * gives [A, B, C]. Registering A instead returns at A and leaves the cleared entry for a later
     * pass.
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                webViewRefs = new ArrayList<>();
            }
            // Stale entries go into a separate list because removing them inside the for-each loop
            // would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> tempWebViewRefs = new ArrayList<>();
            for (WeakReference<DWebView> weakReferenceWebView : webViewRefs) {
                if (weakReferenceWebView == null) {
                    tempWebViewRefs.add(weakReferenceWebView);
                    continue;
                }
                DWebView tempWebView = weakReferenceWebView.get();
                if (tempWebView == null) {
                    tempWebViewRefs.add(weakReferenceWebView);
                    continue;
                }
                // already registered
                if (tempWebView == webView) {
                    return;
                }
            }
            webViewRefs.removeAll(tempWebViewRefs);
            webViewRefs.add(new WeakReference<>(webView));
        }
    }

    /**
     * Storage-oriented setup with the same null-view and null-settings early exits as initWebView.
     * It enables file access, a database stored in a private app directory, and geolocation. It
     * installs no WebViewClient and does not apply OVER_SCROLL_NEVER. It registers the view for
     * setNetworkImageBlocked and binds it to AnalyticsReporter.
     */
    @TargetApi(19)
    public static void initWebViewWithStorage(Context context, DWebView dWebView, boolean enableDebug) {
        if (dWebView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(enableDebug);
        }
        dWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = dWebView.getSettings();

        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);

        settings.setDatabaseEnabled(true);

        // Context.getDir creates the named private directory if it is absent. A null context
        // throws here, after the earlier settings have already been applied.
        String dir = context.getDir(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);

        settings.setGeolocationEnabled(true);

        // Registered before the remaining settings, so the view is already in webViewRefs if a
        // later step throws.
        registerWebView(dWebView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        removeJsInterfacesLegacy(dWebView);
        AnalyticsReporter.bindWebView(dWebView);
        DeviceInfo.setOverrideId(settings.getUserAgentString());

        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * If the URL starts with a decoded prefix, a second decoded string is prepended. The result is
     * returned unchanged when it fully matches matchesUrlPattern. Otherwise it goes through
     * encodeUrl, which encodes the whole URL and adds its own prefix.
     */
    public static String normalizeUrl(@NonNull String getUrl) {
        String normalizeUrl = getUrl;
        if (normalizeUrl.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            normalizeUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + normalizeUrl;
        }

        if (matchesUrlPattern(normalizeUrl)) {
            return normalizeUrl;
        } else {
            return encodeUrl(normalizeUrl);
        }
    }

    /**
     * Applies setBlockNetworkImage to every live registered view and prunes null and cleared
     * entries in the same pass. Example: blocked true over [A, cleared] blocks images in A and
     * leaves [A]. Does nothing if no view has been registered, and views set up only by
     * initWebView are never affected.
     */
    public static void setNetworkImageBlocked(boolean blocked) {
        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                return;
            }
            ArrayList<WeakReference<DWebView>> tempWebViewRefs = new ArrayList<>();
            for (WeakReference<DWebView> weakReferenceWebView : webViewRefs) {
                if (weakReferenceWebView == null) {
                    tempWebViewRefs.add(weakReferenceWebView);
                    continue;
                }
                DWebView item = weakReferenceWebView.get();
                if (item == null) {
                    tempWebViewRefs.add(weakReferenceWebView);
                    continue;
                }
                WebSettings settings = item.getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(blocked);
                }
            }
            webViewRefs.removeAll(tempWebViewRefs);
        }
    }


}
