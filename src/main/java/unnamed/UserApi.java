/*
 * Declares the SDK's user and network operations: attaching a network config, raw JSON GET and
 * POST calls, device reporting, login, logout and token storage. It also covers cached user info,
 * server time and sync time. Asynchronous calls report back through separate success and error
 * callbacks, and the other calls return state directly.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

public interface UserApi extends SdkLifecycle {

    void attachConfig(NetConfig config);

    void reportDevice(String dId, String mode, String osVersion, String appVersion);

    void postJson(String url, ApiCallbacks.SuccessCallback<JSONObject> successListener, ApiCallbacks.ErrorCallback errorListener);

    void getJson(String url, ApiCallbacks.SuccessCallback<JSONObject> successListener, ApiCallbacks.ErrorCallback errorListener);

    void fetchUserInfo(ApiCallbacks.SuccessCallback<UserInfo> successListener, ApiCallbacks.ErrorCallback errorListener);

    void loginWithCredentials(LoginCredentials credentials, ApiCallbacks.SuccessCallback<UserInfo> successListener, ApiCallbacks.ErrorCallback errorListener);

    void setToken(String token);

    void logout();

    boolean isLoggedIn();

    long getServerTime();

    boolean isAuthorized();

    long getLastSyncTime();

    UserInfo getUserInfo();

    void setServerTime(long serverTime);
}
