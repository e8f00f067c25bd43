/*
 * Adapts Volley's HttpStack onto OkHttp. performRequest builds an OkHttp request from the Volley
 * request, using applyMethod and createRequestBody for the verb and body, and runs it
 * synchronously. It then rebuilds the reply as an Apache HttpResponse, using toProtocolVersion for
 * the status line and toHttpEntity for the body, and copies every response header. The shared
 * client is never changed; each call derives its own client.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack implements HttpStack {
    /**
     * This is the base client; performRequest only derives from it through newBuilder, so its
     * settings stay the same for other callers.
     */
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    private static void applyMethod(Request.Builder builder, com.android.volley.Request<?> request) throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            // A body is posted only when getPostBody returns one; otherwise the builder keeps
            // OkHttp's default method, which is GET.
            case -1:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                    break;
                }
                break;
            case 0:
                builder.get();
                break;
            case 1:
                builder.post(createRequestBody(request));
                break;
            case 2:
                builder.put(createRequestBody(request));
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            case 5:
                builder.method(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
                break;
            case 6:
                builder.method(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
                break;
            case 7:
                builder.patch(createRequestBody(request));
                break;
            // Any method code not listed here ends the request with an exception before it is
            // sent.
            default:
                throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null body is replaced with an empty array because OkHttp rejects POST, PUT and PATCH
     * requests that have no body.
     */
    private static RequestBody createRequestBody(com.android.volley.Request request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    /**
     * Converts OkHttp's protocol into an Apache version with major and minor numbers, for example
     * HTTP_2 gives 2.0. Any protocol not listed throws instead of returning.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1, 1);
            case SPDY_3:
                return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3, 1);
            case HTTP_2:
                return new ProtocolVersion(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2, 0);
        }
        throw new IllegalAccessError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    private static HttpEntity toHttpEntity(Response response) throws IOException {
        BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
        ResponseBody body = response.body();
        // The stream is passed on unread, so whoever reads the entity consumes it and must close
        // it.
        basicHttpEntity.setContent(body.byteStream());
        // OkHttp reports -1 when the length is unknown, and that value is passed on unchanged.
        basicHttpEntity.setContentLength(body.contentLength());
        basicHttpEntity.setContentEncoding(response.header(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        if (body.contentType() != null) {
            // type() gives only the major type, so "text/plain; charset=utf-8" is stored as
            // "text".
            basicHttpEntity.setContentType(body.contentType().type());
        }
        return basicHttpEntity;
    }

    @Override
    public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> map) throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // A derived client uses the request's timeout for reads, connects and writes alike; with
        // 2500 ms, each phase may take up to 2500 ms on its own.
        OkHttpClient.Builder newBuilder = this.client.newBuilder();
        long j = timeoutMs;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        OkHttpClient build = newBuilder.readTimeout(j, timeUnit).connectTimeout(j, timeUnit).writeTimeout(j, timeUnit).build();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        // addHeader appends rather than replaces, so a name that appears both in the request and
        // in the extra map is sent twice.
        for (Map.Entry<String, String> entry2 : map.entrySet()) {
            builder.addHeader(entry2.getKey(), entry2.getValue());
        }
        applyMethod(builder, request);
        // The call blocks the calling thread until the response headers arrive or a timeout ends
        // it with an IOException.
        Response execute = build.newCall(builder.url(request.getUrl()).build()).execute();
        BasicHttpResponse basicHttpResponse = new BasicHttpResponse(new BasicStatusLine(toProtocolVersion(execute.protocol()), execute.code(), execute.message()));
        basicHttpResponse.setEntity(toHttpEntity(execute));
        Headers headers = execute.headers();
        int size = headers.size();
        // Headers are copied by index, which keeps their order and any repeated names.
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (name != null) {
                basicHttpResponse.addHeader(new BasicHeader(name, value));
            }
        }
        return basicHttpResponse;
    }
}
