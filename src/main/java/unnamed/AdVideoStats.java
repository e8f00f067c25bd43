/*
 * Holds ad video start and end counts plus an ecpm string, each bound by fastjson to a JSON key of
 * the same name.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AdVideoStats {
    @JSONField(name = "startVideoTimes")
    public long startVideoTimes;
    @JSONField(name = "endVideoTimes")
    public long endVideoTimes;
    @JSONField(name = "ecpm")
    public String ecpm;

    @Override
    public String toString() {
        // Joins a decoded label before each field and ends with a closing quote and brace.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + startVideoTimes
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + endVideoTimes
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + ecpm
                + "'}";
    }
}
