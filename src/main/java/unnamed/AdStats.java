/*
 * Holds one set of ad statistics whose public fields fastjson maps to and from JSON keys of the
 * same names through @JSONField, so parsing a JSON object fills them and serializing writes them
 * back under those keys. Counts and the data time are long values, while the ARPU and eCPM figures
 * are kept as strings and are not parsed here. toString joins every field, each after a label text
 * returned by StringDecryptor.decrypt.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AdStats {
    @JSONField(name = "splashShowCount")
    public long splashShowCount;
    @JSONField(name = "realtimeAllArpu")
    public String realtimeAllArpu;
    @JSONField(name = "firstRewardVideoEcpm")
    public String firstRewardVideoEcpm;
    @JSONField(name = "todayRewardVideoFinishCount")
    public long todayRewardVideoFinishCount;

    @JSONField(name = "rewardVideoFinishCount")
    public long rewardVideoFinishCount;
    @JSONField(name = "dataTime")
    public long dataTime;

    /**
     * Plural name, but it is a single string whose inner format is not read anywhere in this
     * class.
     */
    @JSONField(name = "lastRewardVideoEcpms")
    public String lastRewardVideoEcpms;


    @Override
    public String toString() {
        // Only the three String fields are followed by a closing single quote, the long fields are
        // not; a null string prints as "null" through concatenation, and the result always ends
        // with '}'.
        return StringDecryptor.decrypt(new byte[]{-61, 66, -28, -125, -69, 104, -26, -6, -74, 6, -96, -28}, new byte[]{-83, 38, -47, -26, -48, 29, -57, -104}) + dataTime +
                StringDecryptor.decrypt(new byte[]{42, -60, 37, 42, 45, -101, 80, -74, 41, -126, -43, 23}, new byte[]{89, -90, 80, 101, 68, -18, 50, -53}) + realtimeAllArpu + '\'' +
                StringDecryptor.decrypt(new byte[]{-13, -89, -3, -110, -124, -5, -37, -27, 6, 125, -3, 5, 42}, new byte[]{-102, -57, -116, -4, -22, -55, -68, -86}) + rewardVideoFinishCount +
                StringDecryptor.decrypt(new byte[]{26, 3, 11, -43, -17, -25, -124, 7, 70, 10, 110, 31, 59, 38, 14, -75}, new byte[]{123, 98, 121, -86, -120, -121, -8, 101}) + todayRewardVideoFinishCount +
                StringDecryptor.decrypt(new byte[]{63, 93, -89, -125, -32, 120, -117, 31, 98, 88, -81, -107, 14, -108, -14, -73}, new byte[]{10, 50, -37, -10, -116, 25, -18, 110}) + splashShowCount +
                StringDecryptor.decrypt(new byte[]{-42, 106, 48, -36, 100, -73, -105, 42, 103, -104, -99, -18, 85, 46, 34, 56}, new byte[]{-77, -98, 83, -115, 0, -59, -16, 78}) + firstRewardVideoEcpm + '\'' +
                StringDecryptor.decrypt(new byte[]{11, -33, -11, -78, -79, 46, -87, -14, 110, -107, 107, -26, 100, -97, -106, -104, 100, 36}, new byte[]{98, -2, -118, -34, -33, 104, -107, -107}) + lastRewardVideoEcpms + '\'' +
                '}';
    }
}
