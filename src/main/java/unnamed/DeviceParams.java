/*
 * Holds a token and a device id and turns them into a new parameter map on each call to toMap,
 * with the platform set to android. The constructor takes the token first and the device id
 * second.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DeviceParams implements ParamsProvider {
    public final String deviceId;
    public final String token;

    public DeviceParams(String str, String str2) {
        this.token = str;
        this.deviceId = str2;
    }

    @Override
    public Map<String, String> toMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("", this.token);
        hashMap.put("device_id", this.deviceId);
        hashMap.put("device_platform", "android");
        return hashMap;
    }
}
