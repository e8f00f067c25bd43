/*
 * Uploads single-value user-profile entries through AnalyticsReporter.uploadProfile, always
 * passing false. Each method builds a one-key JSON object whose key comes from StringDecryptor.
 * The methods differ in the value type, in which exceptions they swallow, and in whether an empty
 * value is skipped.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileReporter {
    public static void reportDeviceInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Chooses one of three decrypted values. A restricted environment wins first, then the
            // enabled-and-not-blocked setting, and otherwise the third value.
            String deviceType = AppChannelChecker.isRestrictedEnvironment(AppHelper.getApplication())
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    : AppSettings.getInstance().isEnabledAndNotBlocked()
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), deviceType);
            AnalyticsReporter.uploadProfile(jsonObject,false);
        } catch (Exception e) {
        }
    }

    public static void reportText(String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), result);
            AnalyticsReporter.uploadProfile(jsonObject,false);
        } catch (Exception e) {
        }
    }

    /**
     * Only JSONException is caught here. An exception of any other kind from decrypt or
     * uploadProfile reaches the caller, unlike in reportText.
     */
    public static void reportTextStrict(String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),result);
            AnalyticsReporter.uploadProfile(jsonObject,false);
        } catch (JSONException e) {
        }
    }

    /**
     * Catches only JSONException as well, so runtime exceptions from the upload reach the caller.
     */
    public static void reportBoolean(boolean isSuccess) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),isSuccess);
            AnalyticsReporter.uploadProfile(jsonObject,false);
        } catch (JSONException e) {
        }
    }

    public static void reportNonEmpty(String result) {
        // Null or empty results upload nothing.
        if(TextUtils.isEmpty(result)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),result);
            AnalyticsReporter.uploadProfile(jsonObject,false);
        } catch (Exception e) {
        }
    }


}
