package unnamed;

import org.json.JSONObject;

// A server JSON request that can be sent over https
public class HttpsServerJsonRequest extends ServerJsonRequest {
    private boolean useHttps;

    public HttpsServerJsonRequest(String url, JSONObject request, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        super(url, request, listener, errorListener);
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        return useHttps && url.startsWith("http://") ? "https://" + url.substring(7) : url;
    }
}
