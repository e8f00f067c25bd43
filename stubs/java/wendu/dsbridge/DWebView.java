// Stand-in for DSBridge (wendu.dsbridge): a WebView whose page calls the @JavascriptInterface methods of the objects given to addJavascriptObject
// through window._dsbridge.call("namespace.method", '{"data":..,"_dscbstub":"cb"}'); async results come back as cb(json.data).
// Several objects may share a namespace: a call goes to the first of them that has the method.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, List<Object>> objects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.computeIfAbsent(namespace == null ? "" : namespace, k -> new ArrayList<>()).add(object);
    }

    private void runJs(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) evaluateJavascript(script, null);
        else new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
    }

    private static Object convert(Object data, Class<?> type) throws Exception {
        if (data == JSONObject.NULL) data = null;
        if (type == String.class) return data == null ? null : data.toString();
        if (type == JSONObject.class && data instanceof String) return new JSONObject((String) data);
        if (type == JSONObject.class && data == null) return new JSONObject();
        if (type == JSONArray.class && data instanceof String) return new JSONArray((String) data);
        return data;
    }

    private static String result(Object value) throws Exception {
        return new JSONObject().put("code", 0).put("data", value == null ? JSONObject.NULL : value).toString();
    }

    final class Bridge {
        @JavascriptInterface
        public String call(String name, String argStr) {
            try {
                int dot = name.lastIndexOf('.');
                List<Object> targets = objects.get(dot < 0 ? "" : name.substring(0, dot));
                String methodName = name.substring(dot + 1);
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object data = args.opt("data");
                String cb = args.optString("_dscbstub", "");
                if (targets == null) return new JSONObject().put("code", -1).toString();
                for (Object target : targets) for (Method m : target.getClass().getMethods()) {
                    Class<?>[] p = m.getParameterTypes();
                    if (!m.getName().equals(methodName) || m.getAnnotation(JavascriptInterface.class) == null) continue;
                    if (p.length == 2 && p[1] == CompletionHandler.class && !cb.isEmpty()) {
                        m.invoke(target, convert(data, p[0]), new CompletionHandler<Object>() {
                            @Override
                            public void complete(Object retValue) {
                                send(retValue, true);
                            }

                            @Override
                            public void setProgressData(Object value) {
                                send(value, false);
                            }

                            private void send(Object value, boolean done) {
                                try {
                                    runJs(cb + "(" + result(value) + ".data);" + (done ? "delete window." + cb + ";" : ""));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                        return new JSONObject().put("code", 0).toString();
                    }
                    if (p.length == 1) return result(m.invoke(target, convert(data, p[0])));
                    if (p.length == 0) return result(m.invoke(target));
                }
                return new JSONObject().put("code", -1).toString();
            } catch (Exception e) {
                return "{\"code\":-1}";
            }
        }
    }
}
