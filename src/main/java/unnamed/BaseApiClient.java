package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

// Base of the API clients: the context and request queue they send with, and their service name in the URL
public abstract class BaseApiClient {
    protected final Context context;
    protected final RequestQueue requestQueue;

    public BaseApiClient(Context context) {
        this.context = context;
        this.requestQueue = RequestQueueProvider.getQueue(context);
    }

    public abstract String getServiceName();

    public String getAppId() {
        return getServiceName();
    }

    public String getSignKey() {
        return getServiceName();
    }

    public String getServicePath() {
        return getServiceName();
    }

    public String getAppKey() {
        return getServiceName();
    }

    public String getAppSecret() {
        return getServiceName();
    }
}
