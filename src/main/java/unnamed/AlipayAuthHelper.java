/*
 * Runs an Alipay account authorization by fetching auth info through the account-info request,
 * unwrapping it and handing it to the Alipay SDK's AuthTask. It then reports the outcome to the
 * optional AlipayAuthCallback as success, cancel or error. The whole flow lives in the success
 * listener of queryAccountInfo, so nothing reaches the SDK until that request answers.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {

    private static final String STATUS_PENDING = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Success needs both this status and MEMO_SUCCESS as the memo; a matching status with any
     * other memo falls through to the later checks.
     */
    private static final String RESULT_SUCCESS = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String RESULT_CANCELLED = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String RESULT_NETWORK_ERROR = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String STATUS_INVALID = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String MEMO_SUCCESS = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String MEMO_FAILURE = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String STATUS_TIMEOUT = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Each notify helper skips a null callback, so startAuth may be called without one and every
     * branch still runs to its end.
     */
    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean alipayAuthBean) {
        if (callback != null) {
            callback.onSuccess(alipayAuthBean);
        }
    }

    private static void notifyError(AlipayAuthCallback callback, String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    private static void notifyCancel(AlipayAuthCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }


    /**
     * Exceptions thrown while queryAccountInfo runs are caught below and reported as an error; a
     * listener invoked later, after that call has returned, is outside this try.
     */
    public static void startAuth(final Activity activity, AlipayAuthCallback callback) {
        try {
            // The error listener forwards the Volley error's message unchanged, so the callback
            // may receive null.
            UserRequestManager.getInstance().queryAccountInfo(
                    jsonObject -> {
                        JSONObject object = jsonObject.optJSONObject(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                        // A missing nested object ends the attempt with an error before any SDK
                        // call.
                        if (object == null) {
                            notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}));
                            return;
                        }
                        String authInfo = object.optString(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                        object.optString(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                        // optString yields an empty string for an absent key, so a missing auth
                        // field is rejected here too.
                        if (TextUtils.isEmpty(authInfo)) {
                            notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}));
                            return;
                        }
                        // The server sends the auth info Base64-encoded and encrypted
                        byte[] auth_dec = Base64Encryptor.decrypt(Base64.decode(authInfo, Base64.DEFAULT));
                        // The decoded and decrypted bytes are read as UTF-8 to form the string
                        // passed to authV2.
                        authInfo = new String(auth_dec, StandardCharsets.UTF_8);
                        AuthTask authTask = new AuthTask(activity);
                        // authV2 returns the flow's result fields as a map once the Alipay flow
                        // ends; true asks the SDK to show its loading UI.
                        Map<String, String> resultMap = authTask.authV2(authInfo, true);
                        AlipayAuthResult alipayAuthResult = new AlipayAuthResult(resultMap, true);
                        String resultStatus = alipayAuthResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, RESULT_SUCCESS) && TextUtils.equals(alipayAuthResult.getMemo(), MEMO_SUCCESS)) {
                            // A successful status and memo still count as an error unless both
                            // auth code and user id are non-empty, since AlipayAuthBean is built
                            // from the two.
                            if (!TextUtils.isEmpty(alipayAuthResult.getAuthCode()) && !TextUtils.isEmpty(alipayAuthResult.getUserId())) {
                                notifySuccess(callback, new AlipayAuthBean(alipayAuthResult.getAuthCode(), alipayAuthResult.getUserId()));
                            } else {
                                StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{});
                                notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}));
                            }
                        } else if (TextUtils.equals(resultStatus, RESULT_CANCELLED)) {
                            notifyCancel(callback);
                        } else if (TextUtils.equals(resultStatus, RESULT_NETWORK_ERROR)) {
                            notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}));
                        } else if (TextUtils.equals(alipayAuthResult.getMemo(), MEMO_FAILURE)) {
                            // The memo is checked after the cancel and network statuses, so a
                            // failure memo gets its own message with any other status, a success
                            // status included.
                            notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}));
                        } else {
                            // Any other combination, including an unrecognised status, ends in a
                            // generic error.
                            notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}));
                        }
                    }, volleyError -> notifyError(callback, volleyError.getMessage())
            );
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        }
    }


}
