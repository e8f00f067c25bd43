/*
 * Sends two account requests, neither with a body, through the inherited request builder. Each
 * request builds its URL by passing a path to getHostCommerceNew, and the outcome goes to the
 * caller's success or error callback.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

public class AccountNetController extends BaseNetController {
    private final String controllerName;

    public AccountNetController(Context context) {
        super(context);
        controllerName = "AccountNetController";
    }

    /**
     * Returns the fixed service identifier that the base controller asks subclasses for.
     */
    @Override
    public String getFunName() {
        return "commerce_common_service";
    }

    /**
     * Sent as a POST, and the request carries no body.
     */
    public void restoreAccount(NetCallbacks.JsonSuccessCallback<JSONObject> success, NetCallbacks.NetErrorCallback error) {
        String host = getHostCommerceNew("/api/account/restoreAccount");
        requestBuilder().url(host)
                .callback(success)
                .error(error)
                .method(Request.Method.POST)
                .build()
                .execute();
    }

    /**
     * Follows the same flow as restoreAccount but uses GET, so only the path and the method
     * differ.
     */
    public void checkAccountStatus(NetCallbacks.JsonSuccessCallback<JSONObject> success, NetCallbacks.NetErrorCallback error) {
        String host = getHostCommerceNew("/api/account/checkStatus");
        requestBuilder().url(host)
                .callback(success)
                .error(error)
                .method(Request.Method.GET)
                .build()
                .execute();
    }
}
