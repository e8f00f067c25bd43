package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

// A Volley request with a JSON body whose parsed result goes to the project's callbacks
public abstract class JsonBaseRequest extends Request<JSONObject> {
    private final ApiCallbacks.SuccessCallback<JSONObject> listener;
    private final ApiCallbacks.ErrorCallback errorListener;
    private final String requestBody;
    private long startTime = System.currentTimeMillis();

    public JsonBaseRequest(String url, JSONObject request, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        this(request == null ? Method.GET : Method.POST, url, request, listener, errorListener);
    }

    public JsonBaseRequest(int method, String url, JSONObject request, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        super(method, url, null);
        this.listener = listener;
        this.errorListener = errorListener;
        this.requestBody = request == null ? null : request.toString();
    }

    public abstract ApiCallbacks<JSONObject> parseNetworkResponse(NetworkResponse response);

    @Override
    protected final Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        ApiCallbacks<JSONObject> result = parseNetworkResponse(new NetworkResponse(response));
        return result.isSuccess() ? Response.success(result.result, result.cacheEntry) : Response.error(result.error);
    }

    public void handleResponse(JSONObject response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    public void handleError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        handleResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        handleError(error);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }

    public String getRequestKey() {
        return getUrl() + (requestBody == null ? "" : requestBody);
    }

    public String getDebugInfo() {
        return getUrl() + " " + (System.currentTimeMillis() - startTime) + "ms";
    }
}
