package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Statistics events of the attribution requests: channel queries, business reports and results. */
public class AttributionStats {

    public static void recordQuery(String channel, boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channel);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(json);
    }

    public static void recordBusiness(int businessKey, String intervalMs, boolean filtered, boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), businessKey);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), intervalMs);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), filtered);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(json);
    }

    public static void recordResult(DeviceActivateBean bean, String oaid) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), bean.channel);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), bean.isNature);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), bean.attributionType);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), bean.isAttributionSuccess);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), bean.checkPassed);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), oaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(json);
    }

    private static void track(JSONObject json) {
        AdReporter.getInstance(AppContextProvider.getApplication())
                .reportEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
    }
}
