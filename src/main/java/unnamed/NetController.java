package unnamed;

import android.content.Context;

import org.json.JSONObject;

// Base of the SDK's network controllers: the service name and the URLs built from it
public abstract class NetController {
    protected final Context mContext;

    public NetController(Context context) {
        this.mContext = context;
    }

    public abstract String getFunName();

    public String getNewUrl(String path) {
        return UrlBuilder.buildUrl(UrlBuilder.getHost(), getFunName(), path);
    }

    public String getUrl(String path) {
        return getNewUrl(path);
    }

    public String getHostCommerceNew(String path) {
        return getNewUrl(path);
    }

    public String getHostXmsensors(String path) {
        return getNewUrl(path);
    }

    public HttpRequest.Builder requestBuilder() {
        return HttpRequest.newBuilder(mContext);
    }

    /** POSTs [body] as JSON to [url]; the answer goes to [success] or [error], where given. */
    protected void post(String url, JSONObject body, ApiCallbacks.SuccessCallback<JSONObject> success,
                        ApiCallbacks.ErrorCallback error) {
        requestBuilder().url(url)
                .body(body)
                .successCallback(success)
                .errorCallback(error)
                .requestMethod(1)
                .build()
                .execute();
    }
}
