package unnamed;

import wendu.dsbridge.DWebView;

/** A JS bridge object told when it is attached to a web view and when that web view goes away. */
public interface WebViewLifecycleListener {

    void onCreate(DWebView dWebView, InjectJsContainer injectJsContainer);

    void onDestroy(DWebView dWebView);
}
