/*
 * A JSON request built on Volley classes that gunzips each response body and parses it into a
 * JSONObject. It passes the result to the success path only when a nested status object reports
 * success. parseNetworkResponse turns any decoding failure into a ParseError. handleResponse then
 * either forwards the whole JSON to the parent's success handling or turns it into a
 * CommonServerError through buildServerError. Request body and response are written to
 * LogFileManager on every parsed response, and extra Log output appears only when DebugConfig
 * reports debug mode.
 */
package unnamed;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest extends JsonBaseRequest {
    /**
     * The outer status a response must carry to count as successful; the inner status must also be
     * 0.
     */
    public static final int STATUS_OK = 1;
    private String url;
    private String requestBody;
    /**
     * Only chooses which prefix getCacheKey uses; create turns it on.
     */
    private boolean debugEnabled = false;

    public ServerJsonRequest(String url, JSONObject request, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        super(url, request, listener, errorListener);
        this.url = url;
        // A null body is replaced by an empty object so requestBody, which goes into logs and
        // error reports, is never null.
        if (request == null) {
            request = new JSONObject();
        }
        requestBody = request.toString();
        // Only this constructor logs the outgoing body; the one that takes a method does not.
        AppLog.logVerbose(request.toString());
        setRetryPolicy();
    }

    public ServerJsonRequest(int method, String url, JSONObject request, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        super(method, url, request, listener, errorListener);
        this.url = url;
        if (request == null) {
            request = new JSONObject();
        }
        requestBody = request.toString();
        setRetryPolicy();
    }

    private void setRetryPolicy() {
        // Sets a ten-second timeout with zero retries and a zero backoff multiplier, so a
        // timed-out request fails at once instead of being sent again.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 0));
    }

    /**
     * Builds through the four-argument constructor and enables debugEnabled, which affects only
     * the cache key prefix.
     */
    public static ServerJsonRequest create(String url, JSONObject request, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        ServerJsonRequest serverJsonRequest = new ServerJsonRequest(url, request, listener, errorListener);
        serverJsonRequest.setDebugEnabled(true);
        return serverJsonRequest;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public void handleResponse(JSONObject json) {
        try {
            AppLog.logVerbose(json.toString());
            if (DebugConfig.isDebugEnabled()) {
                String mlLog = String.format((StringDecryptor.decrypt(new byte[]{}, new byte[]{})), url, requestBody, json.toString());
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logMessage = "\n" + mlLog;
            }
            // getJSONObject throws when the key is missing, which is caught below and reported as
            // a ParseError. Both status reads use optInt, so absent values read as 0.
            JSONObject response = json.getJSONObject((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            int status = response.optInt((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            int innerStatus = response.optInt((StringDecryptor.decrypt(new byte[]{}, new byte[]{})), 0);
            // For example, outer status 1 with inner 0 succeeds, while outer 1 with inner 2, or a
            // missing outer status, goes to buildServerError.
            if (status == STATUS_OK && innerStatus == 0) {
                super.handleResponse(json);
            } else {
                super.handleError(buildServerError(url, requestBody, json, response, status));
            }
            if (DebugConfig.isDebugEnabled()) {
                int resBodyConsume = json.optInt((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                if (resBodyConsume > 500) {
                    Log.i((StringDecryptor.decrypt(new byte[]{}, new byte[]{})), (StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + resBodyConsume + "   " + getDebugInfo());
                }
            }
            // Runs after either callback above, so successful and server-error responses are both
            // logged.
            LogFileManager.getInstance().logJsonAboveLevel(url, requestBody, json);
        } catch (JSONException e) {
            e.printStackTrace();
            super.handleError(new ParseError(e));
        }

    }

    /**
     * Reads an error code and a message from the status object, and code 4 also shows the message
     * as a toast on the application context. The returned error carries status, code and message,
     * and the full JSON is logged to LogFileManager whether or not debug mode is on.
     */
    public static CommonServerError buildServerError(String url, String requestBody, JSONObject json, JSONObject response, int status) {
        int errorCode = response.optInt((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        String message = response.optString((StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        if (errorCode == 4) {
            ToastUtil.showToast(AppHelper.getApplication(), message);
        }
        CommonServerError commonServerError = new CommonServerError((StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + response.toString());
        commonServerError.setStatus(status);
        commonServerError.setErrorCode(errorCode);
        commonServerError.setMessage(message);
        if (DebugConfig.isDebugEnabled()) {
            Log.i((StringDecryptor.decrypt(new byte[]{}, new byte[]{})), (StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + errorCode + "   " + message + "   " + url);
        }
        LogFileManager.getInstance().logJson(url, requestBody, json);
        return commonServerError;
    }

    /**
     * Prefixes getRequestKey with one of two strings, chosen by debugEnabled.
     */
    @Override
    public String getCacheKey() {
        if (debugEnabled) {
            return (StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + getRequestKey();
        }
        return (StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + getRequestKey();
    }

    /**
     * Delivers the error to the parent first. Only in debug mode are the URL, body and error then
     * written to LogFileManager.
     */
    @Override
    public void handleError(VolleyError error) {
        super.handleError(error);
        if (DebugConfig.isDebugEnabled()) {
            String mlLog = String.format((StringDecryptor.decrypt(new byte[]{}, new byte[]{})), url, requestBody, error.toString());
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = "\n" + mlLog;
            LogFileManager.getInstance().logError(url, mlLog);
        }

    }

    /**
     * The raw body goes through FileUtils3.gunzipToString before JSON parsing. Any exception in
     * either step is returned as a ParseError rather than thrown, and cache metadata comes from
     * the response headers.
     */
    @Override
    public ApiCallbacks<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String responseStr;
            byte[] resBody = response.data;
            responseStr = FileUtils3.gunzipToString(resBody);
            JSONObject json = new JSONObject(responseStr);
            return ApiCallbacks.success(json,
                    HeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return ApiCallbacks.error(new ParseError(e));
        }
    }
}
