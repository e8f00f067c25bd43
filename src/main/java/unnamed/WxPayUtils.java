/*
 * Starts a WeChat Pay request and turns its outcome into an integer code and message. startWxPay
 * registers the caller's PayCallback with PayCallbackManager before sending, and reports failure
 * straight to the held callback when the request cannot go out. parseWxPayResult converts a
 * BaseResp into a code and message pair. postPayResult broadcasts a code and message as a
 * PayResultEvent on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付工具类
 *
 */
public class WxPayUtils {
    public static Pair<Integer, String> parseWxPayResult(BaseResp baseResp) {
        // 返回码：0表示成功，1表示用户取消，2表示错误，3表示未知（通用错误）
        int code = 3;
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Responses of any other type skip the switch and return code 3 with the initial message.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    code = 0;
                    message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    code = 1;
                    message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    code = 2;
                    message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                default:
                    // Unlisted error codes keep code 3 and use the response's own errStr when it
                    // is non-empty.
                    if (baseResp.errStr == null || "".equals(baseResp.errStr)) {
                        message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        message = baseResp.errStr;
                    }
                    break;
            }
        }
        return Pair.create(code, message);
    }

    public static void postPayResult(int code, String message) {
        PayResultEvent event = new PayResultEvent();
        event.code = code;
        event.message = message;
        EventBus.getDefault().post(event);
    }

    public static void startWxPay(Activity activity, WxPayParams params, PayCallback callback) {
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(activity, params.appId, false);
        // Pay is attempted only when the installed WeChat reports an API level of at least
        // PAY_SUPPORTED_SDK_INT.
        if (wxAPI.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            // The callback is stored before sendReq so that the failure branch below can reach it
            // through PayCallbackManager.
            PayCallbackManager.getInstance().setCallback(callback);
            PayReq wxPayReq = new PayReq();
            wxPayReq.appId = params.appId;
            wxPayReq.partnerId = params.partnerId;
            wxPayReq.prepayId = params.prepayId;
            wxPayReq.packageValue = params.packageValue;
            wxPayReq.nonceStr = params.nonceStr;
            wxPayReq.timeStamp = params.timeStamp;
            wxPayReq.sign = params.sign;
            // A false return means the request was not dispatched, so the callback gets code 3 and
            // is then cleared so it is not reused.
            if (!wxAPI.sendReq(wxPayReq)) {
                PayCallbackManager.getInstance().getCallback().onResult(Pair.create(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                PayCallbackManager.getInstance().setCallback(null);
            }
        } else {
            // This branch reports to whatever callback PayCallbackManager already holds, since the
            // new one is set only on the supported path, then clears it and shows a toast.
            PayCallbackManager.getInstance().getCallback().onResult(Pair.create(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            PayCallbackManager.getInstance().setCallback(null);
            ToastUtil.show(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
