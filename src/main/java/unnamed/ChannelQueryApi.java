package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Queries the server about an activity channel. */
public class ChannelQueryApi extends NetController {
    private final String TAG = "ChannelQueryApi";

    public ChannelQueryApi(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public void query(String channel, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        String url = getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channel);
            post(url, body, success, error);
        } catch (JSONException e) {
            DebugLogger.logError(TAG, e);
            e.printStackTrace();
        }
    }
}
