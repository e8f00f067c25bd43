/*
 * Fastjson maps this response to two lists of eCPM records. Each record type defines an order for
 * sorting. Series records sort by adType ascending, then newest execTime first. Ad-id records sort
 * by adPlatform, then codeId, with null before non-null, then newest execTime first.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

public class EcpmResponse {
    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpm> seriesEcpmList;
    @JSONField(name = "adIdEcpmList")
    public List<AdIdEcpm> adIdEcpmList;


    public static class SeriesEcpm implements Comparable<SeriesEcpm> {
        @JSONField(name = "ecpm")
        public String ecpm;
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(SeriesEcpm o) {
            if (this == o) return 0;

            if (adType != o.adType) {
                return Integer.compare(adType, o.adType);
            } else {
                // The operands are reversed so a later time sorts first: execTime 200 comes before
                // 100.
                return Long.compare(o.execTime, execTime);
            }
        }
    }

    public static class AdIdEcpm implements Comparable<AdIdEcpm> {
        @JSONField(name = "ecpm")
        public String ecpm;
        @JSONField(name = "adPlatform")
        public String adPlatform;
        @JSONField(name = "codeId")
        public String codeId;
        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(AdIdEcpm o) {
            if (this == o) return 0;

            if (!Objects.equals(adPlatform, o.adPlatform)) {
                // Objects.equals treats two nulls as equal, so this branch sees at most one null,
                // and that null sorts first.
                return adPlatform == null ? -1 : o.adPlatform == null ? 1 : adPlatform.compareTo(o.adPlatform);
            } else {
                if (!Objects.equals(codeId, o.codeId)) {
                    return codeId == null ? -1 : o.codeId == null ? 1 : codeId.compareTo(o.codeId);
                } else {
                    // With platform and code id equal, the newer record sorts first, the same as
                    // in SeriesEcpm.
                    return Long.compare(o.execTime, execTime);
                }
            }
        }
    }
}
