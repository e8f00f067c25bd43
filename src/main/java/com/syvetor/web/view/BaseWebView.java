package com.syvetor.web.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.InjectJsContainer;
import unnamed.WebViewLifecycleListener;
import wendu.dsbridge.DWebView;

/** The app's web view: a DWebView whose bridge objects learn when they are attached and when it goes away. */
public class BaseWebView extends DWebView {

    private final List<WebViewLifecycleListener> listeners = new ArrayList<>();

    public BaseWebView(Context context) {
        super(context);
        getSettings().setDomStorageEnabled(true);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
    }

    /** Registers a bridge object; its @JavascriptInterface methods become callable from the page as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace, InjectJsContainer container) {
        if (object == null) {
            return;
        }
        addJavascriptObject(object, namespace);
        if (object instanceof WebViewLifecycleListener) {
            listeners.add((WebViewLifecycleListener) object);
            ((WebViewLifecycleListener) object).onCreate(this, container);
        }
    }

    public void evaluateJavascript(String js) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(js, null));
        }
    }

    @Override
    public void destroy() {
        for (WebViewLifecycleListener listener : listeners) {
            listener.onDestroy(this);
        }
        listeners.clear();
        super.destroy();
    }
}
