package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** Reads the attribution responses into their beans (fastjson, by the beans' field names). */
public class AttributionParser {
    public static AttributionResult parsePreJudge(JSONObject response) {
        return JSON.parseObject(response.toString(), AttributionResult.class);
    }

    public static DeviceActivateBean parseAttribution(JSONObject response) {
        return JSON.parseObject(response.toString(), DeviceActivateBean.class);
    }
}
