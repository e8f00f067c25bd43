package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

// A JSON object of request parameters
public class ParamObject extends JSONObject {
    public ParamObject putInt(String key, int value) throws JSONException {
        put(key, value);
        return this;
    }

    public ParamObject putObject(String key, ParamObject value) throws JSONException {
        put(key, value);
        return this;
    }
}
