package unnamed;

import android.app.Activity;
import android.content.Context;

// Third-party sign-in: WeChat through the share SDK, Alipay through its auth task; both need the activity in front
public class AccountProvider {
    private static final AccountProvider INSTANCE = new AccountProvider();

    public static AccountProvider getInstance() {
        return INSTANCE;
    }

    public void login(Context context, AuthListener listener) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            listener.onError("no activity to sign in from");
            return;
        }
        WeChatAuthUtils.getWeChatUserInfo(activity, listener);
    }

    public void authorizeAlipay(Context context, AlipayAuthCallback callback) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            callback.onError("no activity to sign in from");
            return;
        }
        AlipayAuthHelper.startAuth(activity, callback);
    }
}
