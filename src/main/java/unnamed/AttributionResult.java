package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Attribution result as the pre-judge request answers it and as attribution callbacks receive it:
 * the result code, the activity channel, the nature flag, the attribution type and success, the
 * device id, and the channel checker's verdict.
 */
public class AttributionResult {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "channel")
    public String channel;
    @JSONField(name = "isNature")
    public boolean isNature;
    @JSONField(name = "attributionType")
    public int attributionType;
    @JSONField(name = "isAttributionSuccess")
    public boolean isAttributionSuccess;
    @JSONField(name = "deviceId")
    public String deviceId;
    @JSONField(name = "checkPassed")
    public boolean checkPassed;

    public boolean hasChannel() {
        return channel != null && !channel.isEmpty();
    }
}
