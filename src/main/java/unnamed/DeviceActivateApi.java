package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The device activation (attribution) request. */
public class DeviceActivateApi extends NetController {
    public DeviceActivateApi(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public void execute(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        post(getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), new JSONObject(), success, error);
    }
}
