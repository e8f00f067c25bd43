/*
 * Applies an "abtest" cloud command to the attached config. With no config it declines, and
 * tryHandle gets the first chance. Otherwise the named field takes the command's value, which is
 * persisted when the config asks. The command is then answered locally or through a remote
 * request, depending on what the config builds.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestHandler extends AbstractJsonHandler{
    public AbTestConfig config;

    @Override
    public String getName() {
        return "abtest";
    }

    @Override
    public boolean handle(CloudMessage cmd) throws JSONException {
        // Params are parsed before the config check, so malformed params throw JSONException even
        // when no config is attached.
        JSONObject params = new JSONObject(cmd.params);
        if (null == config) {
            return false;
        }
        boolean handledLocally = tryHandle(params, cmd);
        if (handledLocally) {
            return true;
        }
        // optString gives "" for a missing field, so a command without one is declined here. get
        // below throws JSONException when "value" is absent.
        String field = params.optString("field");
        if (TextUtils.isEmpty(field)) {
            return false;
        }
        Object value = params.get("value");
        this.config.putValue(field, value);
        if (this.config.shouldPersist()) {
            String spKey = params.optString("spKey");
            this.config.persistValue(spKey, value);
        }
        RequestParams requestParams = this.config.buildRequestParams();
        if (requestParams.enabled) {
            respondLocally(cmd);
        } else {
            requestRemotely(requestParams.url, requestParams.headers, cmd);
        }
        return true;
    }
}
