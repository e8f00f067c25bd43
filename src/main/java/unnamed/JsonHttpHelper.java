/*
 * Sends JSON as asynchronous POST requests through one shared OkHttp client and turns each reply
 * into either a success callback with the parsed body or an error callback with a
 * CommonServerError. enqueueJsonPost can pass the body through GZEncodeUtils.aEn3 before sending,
 * and for such requests it tries GZEncodeUtils.aDe3 on the reply before parsing it as JSON. A
 * reply counts as success only when its nested result object carries SUCCESS_CODE with a zero
 * sub-code. Other replies become errors through createServerError. The logging helpers do work
 * only when DebugConfig.isDebug() is true.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.encode.encode24.GZEncodeUtils;
import com.syvetor.basis.net.CommonServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpHelper {
    public static final String LOG_TAG =StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Compared with the result object's code in onResponse. Any other value, including the 0 that
     * optInt gives for a missing key, sends the reply to the error callback.
     */
    public static final int SUCCESS_CODE = 1;
    /**
     * Built lazily by getClient and then reused for every call, so OkHttp can share its connection
     * pool and threads.
     */
    private static OkHttpClient client;

    private static OkHttpClient getClient() {
        if(client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }

        return client;
    }

    /**
     * Returns the Call at once so the caller can cancel it, while the callbacks run later on an
     * OkHttp dispatcher thread, not the caller's thread. When json is null no body is set, so the
     * builder keeps its default GET method.
     */
    public static Call enqueueJsonPost(boolean encode, String url, final JSONObject json, final ApiCallbacks.SuccessCallback<JSONObject> successCallback, final ApiCallbacks.ErrorCallback errorCallback) {
        Request.Builder builder = new Request.Builder().url(url);
        if(json != null) {
            MediaType mediaType = MediaType.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // With encode set, the body is the string returned by GZEncodeUtils.aEn3 instead of
            // the raw JSON text. Both forms use the same media type.
            builder.post(encode ? RequestBody.create(GZEncodeUtils.aEn3(json.toString()), mediaType) : RequestBody.create(json.toString(), mediaType));
        }

        final Request request = builder.build();
        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Only transport failures such as a refused connection or a timeout arrive here.
                // The exception text is stored as the error's response.
                logFailure(call, json, e);
                if(errorCallback != null) {
                    CommonServerError error = new CommonServerError();
                    error.setResponse(e.toString());
                    errorCallback.onError(error);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Replies with HTTP error statuses such as 500 also arrive here and are parsed
                // like any other, so only the JSON content decides success.
                ResponseBody body = response.body();
                if(body != null) {
                    JSONObject bodyObject = null;
                    JSONObject resultObject = null;
                    CommonServerError error = null;
                    int errorCode = 0;
                    int subCode = 0;
                    try {
                        // string() consumes the body stream, so it can be read just once.
                        String bodyStr = body.string();
                        if(encode) {
                            // For encoded requests, a reply that starts and ends with the two
                            // marker strings is parsed directly. Otherwise aDe3 is tried first,
                            // and if its output is not valid JSON the raw text is parsed instead.
                            // Any other exception from aDe3 falls to the outer catch.
                            if(bodyStr.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && bodyStr.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                                bodyObject = new JSONObject(bodyStr);
                            } else {
                                try {
                                    bodyObject = new JSONObject(GZEncodeUtils.aDe3(bodyStr));
                                } catch (JSONException e) {
                                    bodyObject = new JSONObject(bodyStr);
                                }
                            }
                        } else {
                            bodyObject = new JSONObject(bodyStr);
                        }

                        // getJSONObject throws when the result key is missing or not an object,
                        // which routes the reply to the error branch. A missing code reads as 0
                        // and fails, while a missing sub-code also reads as 0 and passes.
                        resultObject = bodyObject.getJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        errorCode = resultObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        subCode = resultObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                    } catch (Exception e) {
                        // If the body parsed but the result object did not, the message holds the
                        // whole body text. Otherwise it holds the exception message.
                        error = new CommonServerError();
                        if(bodyObject != null) {
                            error.setMessage(bodyObject.toString());
                        } else {
                            error.setMessage(e.getMessage());
                        }
                    }

                    if(error != null) {
                        logFailure(call, json, error);
                        if(errorCallback != null) {
                            errorCallback.onError(error);
                        }
                    } else if(errorCode == SUCCESS_CODE&&subCode==0) {
                        logResponse(call, json, bodyObject);
                        if(successCallback != null) {
                            successCallback.onSuccess(bodyObject);
                        }
                    } else {
                        logResponse(call, json, bodyObject);
                        if(errorCallback != null){
                            // The server error is built only when an error callback exists. The
                            // code checked above becomes its status.
                            error = JsonHttpHelper.createServerError(resultObject,bodyObject.toString(),errorCode);
                            errorCallback.onError(error);
                        }
                    }
                } else {
                    // A reply with no body is reported as an error with a fixed message.
                    CommonServerError error = new CommonServerError();
                    error.setMessage(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    logFailure(call, json, error);
                    if(errorCallback != null) {
                        errorCallback.onError(error);
                    }
                }
            }
        });

        return call;
    }

    /**
     * Same as enqueueJsonPost with encoding turned on, for both the request body and the reply.
     */
    public static Call postEncryptedJson(String url, final JSONObject json, final ApiCallbacks.SuccessCallback<JSONObject> successCallback, final ApiCallbacks.ErrorCallback errorCallback) {
        return enqueueJsonPost(true, url, json, successCallback, errorCallback);
    }

    /**
     * Maps a non-success result object onto a CommonServerError. The status is the code checked in
     * onResponse, and the error code and message come from the result object via optInt and
     * optString, which default to 0 and the empty string. The response is the full body text.
     */
    public static CommonServerError createServerError(JSONObject resultObject, String body, int errorCode) {
        int errorCode2 = resultObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String message = resultObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        CommonServerError error = new CommonServerError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + resultObject);
        error.setStatus(errorCode);
        error.setErrorCode(errorCode2);
        error.setMessage(message);
        error.setResponse(body);

        return error;
    }


    /**
     * Reads only the request's method, URL and the JSON sent, and has no effect on which callback
     * runs.
     */
    private static void logFailure(@NonNull Call call, JSONObject json, Exception e) {
        if(DebugConfig.isDebug()) {
            // the debug lines are built but not written anywhere
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            Request request = call.request();
            String methodLine = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + request.method();
            String urlLine = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + request.url();
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(json != null ? json.toString() : "");
            String errorLine = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        }
    }

    /**
     * Mirrors logFailure, but uses the parsed reply. onResponse calls it for both success and
     * server-error replies.
     */
    public static void logResponse(Call call, JSONObject json, JSONObject response) {
        if(DebugConfig.isDebug()) {
            // the debug lines are built but not written anywhere
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            Request request = call.request();
            String methodLine = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + request.method();
            String urlLine = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + request.url();
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(json != null ? json.toString() : "");
            String responseLine = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + response;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        }
    }
}
