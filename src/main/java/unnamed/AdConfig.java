package unnamed;

import java.util.List;

// The ad SDK's global configuration from the server
public class AdConfig {
    public String appSourceConfig;
    public int userMustang;
    public String projectId;
    public String wiPrice;
    public String faPrice;
    public int uploadRate;
    public List<String> uploadMissPositionList;
    public List<String> closePositionList;
    public List<String> filterEventList;
    public long bidCacheTime;
    public List<PositionAdTypeConfig> positionAdTypeConfigs;
    public List<ImpressionLimitConfig> impressionLimits;
    public AdReqFreqConfig adReqFreqConfig;
    public List<PoolConfig> basePoolConfigs;
    public List<PoolConfig> highPoolConfigs;
    public String ip;
    public String ksMediaId;
    public RiskShowConfig riskShow;
    public int waterfallDropNum;
    public WaterfallParallelConfig waterfallParallel;
    public int bidCacheLimit;

    public static class PoolConfig {
        public int adType;
        public String poolId;
        public List<String> positionIdList;
    }

    public static class RiskShowConfig {
        public double riskEcpm;
    }

    public static class HighPriceFieldConfig {
        public double ecpm;
        public int positionType;
    }

    public static class AdReqFreqConfig {
        public int fillSkipRate;
        public List<String> fillAudienceList;
        public long freqTime;
        public int freqAdIdCeil;
        public double shareEcpm;
        public int shareStatus;
        public int mergeStatus;
        public int firstUnshowRecycleStatus;
        public List<HighPriceFieldConfig> highPriceUnShowRecycleFields;
        public long highPriceCacheTime;
        public int highPriceBackendNotify;
        public int highPriceUnshowRecycleStatus;
        public int bidCacheStatus;
        public List<String> unusedSharePoolPositionList;
        public int clientBid;
    }

    public static class PositionAdTypeConfig {
        public int adType;
        public long expireTime;
        public long overTime;

        public static PositionAdTypeConfig create() {
            return new PositionAdTypeConfig();
        }
    }

    public static class WaterfallParallelConfig {
        public int csjParallelNum;
        public int gdtParallelNum;
        public int baiduParallelNum;
        public int ksParallelNum;
        public int elsePlatformParallelNum;
    }

    public static class PlatformLimitConfig {
        public int limitedBidding;
        public String limitedPlatform;
        public long limitedTime;
    }

    public static class ImpressionLimitConfig {
        public int adPositionType;
        public List<PlatformLimitConfig> platformLimits;
    }
}
