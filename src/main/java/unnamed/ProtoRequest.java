package unnamed;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.MessageLite;

// A protobuf request: posts a message and parses the answer as the message type of the given default instance
public class ProtoRequest<T extends MessageLite> extends Request<T> {
    private final Context context;
    private final T defaultInstance;
    private final MessageLite body;
    private final ApiCallbacks.SuccessCallback<T> success;
    private final ApiCallbacks.ErrorCallback error;

    protected ProtoRequest(Builder<T> b) {
        super(b.method, b.url, null);
        this.context = b.context;
        this.defaultInstance = b.defaultInstance;
        this.body = b.body;
        this.success = b.success;
        this.error = b.error;
        if (b.retryPolicy != null) {
            setRetryPolicy(b.retryPolicy);
        }
    }

    public static <T extends MessageLite> Builder<T> create(Context context, T defaultInstance) {
        return new Builder<>(context, defaultInstance, false);
    }

    public static <T extends MessageLite> Builder<T> newBuilder(Context context, T defaultInstance) {
        return create(context, defaultInstance);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            T message = (T) defaultInstance.getParserForType().parseFrom(response.data);
            return Response.success(message, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (success != null) {
            success.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        if (error != null) {
            error.onError(volleyError);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.toByteArray();
    }

    public void enqueue() {
        RequestQueueProvider.getQueue(context).add(this);
    }

    public void execute() {
        enqueue();
    }

    public void request() {
        enqueue();
    }

    public static class Builder<T extends MessageLite> {
        private final Context context;
        private final T defaultInstance;
        private final boolean pb;
        private String url;
        private int method = Method.POST;
        private MessageLite body;
        private ApiCallbacks.SuccessCallback<T> success;
        private ApiCallbacks.ErrorCallback error;
        private RetryPolicy retryPolicy;

        Builder(Context context, T defaultInstance, boolean pb) {
            this.context = context;
            this.defaultInstance = defaultInstance;
            this.pb = pb;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> url(String url) {
            return setUrl(url);
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> method(int method) {
            return setMethod(method);
        }

        public Builder<T> setRequest(MessageLite body) {
            this.body = body;
            return this;
        }

        public Builder<T> setProtoBody(MessageLite body) {
            return setRequest(body);
        }

        public Builder<T> requestData(MessageLite body) {
            return setRequest(body);
        }

        public Builder<T> onSuccess(ApiCallbacks.SuccessCallback<T> success) {
            this.success = success;
            return this;
        }

        public Builder<T> setSuccessListener(ApiCallbacks.SuccessCallback<T> success) {
            return onSuccess(success);
        }

        public Builder<T> success(ApiCallbacks.SuccessCallback<T> success) {
            return onSuccess(success);
        }

        public Builder<T> onError(ApiCallbacks.ErrorCallback error) {
            this.error = error;
            return this;
        }

        public Builder<T> setErrorListener(ApiCallbacks.ErrorCallback error) {
            return onError(error);
        }

        public Builder<T> fail(ApiCallbacks.ErrorCallback error) {
            return onError(error);
        }

        public Builder<T> retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        // server bidding answers take longer than the default timeout
        public Builder<T> useBidding() {
            return retryPolicy(new RequestRetryPolicy(10 * 1000, 0, 1.0f));
        }

        public ProtoRequest<T> build() {
            return pb ? new PbRequest<>(this) : new ProtoRequest<>(this);
        }
    }
}
