package unnamed;

import android.content.Context;

import com.android.volley.RetryPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

// A JSON request of the SDK's network controllers, sent through the app's request queue
public class HttpRequest extends JsonBaseRequest {
    private final Context context;

    private HttpRequest(Builder b) {
        super(b.method, b.url, b.body, b.success, b.error);
        this.context = b.context;
        if (b.retryPolicy != null) {
            setRetryPolicy(b.retryPolicy);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    @Override
    public ApiCallbacks<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return ApiCallbacks.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)), HeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return ApiCallbacks.error(new com.android.volley.ParseError(e));
        }
    }

    public void execute() {
        RequestQueueProvider.getQueue(context).add(this);
    }

    public void request() {
        execute();
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject body;
        private int method = 1;
        private ApiCallbacks.SuccessCallback<JSONObject> success;
        private ApiCallbacks.ErrorCallback error;
        private RetryPolicy retryPolicy;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder requestJson(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setJsonBody(JSONObject body) {
            return requestJson(body);
        }

        public Builder setBody(JSONObject body) {
            return requestJson(body);
        }

        public Builder body(JSONObject body) {
            return requestJson(body);
        }

        public Builder setParams(JSONObject body) {
            return requestJson(body);
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder setMethod(int method) {
            return method(method);
        }

        public Builder requestMethod(int method) {
            return method(method);
        }

        public Builder success(ApiCallbacks.SuccessCallback<JSONObject> success) {
            this.success = success;
            return this;
        }

        public Builder setSuccessListener(ApiCallbacks.SuccessCallback<JSONObject> success) {
            return success(success);
        }

        public Builder successCallback(ApiCallbacks.SuccessCallback<JSONObject> success) {
            return success(success);
        }

        public Builder callback(ApiCallbacks.SuccessCallback<JSONObject> success) {
            return success(success);
        }

        public Builder fail(ApiCallbacks.ErrorCallback error) {
            this.error = error;
            return this;
        }

        public Builder setErrorListener(ApiCallbacks.ErrorCallback error) {
            return fail(error);
        }

        public Builder errorCallback(ApiCallbacks.ErrorCallback error) {
            return fail(error);
        }

        public Builder error(ApiCallbacks.ErrorCallback error) {
            return fail(error);
        }

        public Builder retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            return retryPolicy(retryPolicy);
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
