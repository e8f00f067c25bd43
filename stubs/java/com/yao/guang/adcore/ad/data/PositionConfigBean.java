// Stand-in for the vendor ad SDK (com.yao.guang): ad position config, filled from AdConfigProto.AdConfigResp.
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.HashMap;

public class PositionConfigBean {
    private ArrayList<PositionConfigItem> adConfig;
    private ArrayList<PositionConfigItem> bidConfigs;
    private int adPositionType;
    private String adPositionTypeName;
    private String adPosName;
    private String audienceId;
    private boolean cacheEmptyAutoPush;
    private int cacheNotEmptyAutoBidding;
    private String cpAdPosId;
    private String crowdId;
    private int enableCache;
    private int enableCacheHighEcpmAdPool;
    private int intervalTime;
    private ArrayList<String> limitAdId;
    private ArrayList<String> limitPlatform;
    private String limitStg;
    private String moduleId;
    private String moduleName;
    private boolean muted;
    private String stgId;
    private String stgName;
    private boolean usePreStg;
    private String vAdPosId;
    private String vadPosName;
    private int algStrategy;
    private HashMap<String, Double> predictEcpmMap;
    private String predictId;
    private int fillAdTargetNum;
    private double bidEcpmLimit;
    private int autoStrategyType;
    private String autoStrategyId;
    private String ip;
    private int bidStrategyType;

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) { this.adConfig = adConfig; }
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) { this.bidConfigs = bidConfigs; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public void setAudienceId(String audienceId) { this.audienceId = audienceId; }
    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) { this.cacheEmptyAutoPush = cacheEmptyAutoPush; }
    public void setCacheNotEmptyAutoBidding(int cacheNotEmptyAutoBidding) { this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public void setEnableCache(int enableCache) { this.enableCache = enableCache; }
    public void setEnableCacheHighEcpmAdPool(int enableCacheHighEcpmAdPool) { this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool; }
    public void setIntervalTime(int intervalTime) { this.intervalTime = intervalTime; }
    public void setLimitAdId(ArrayList<String> limitAdId) { this.limitAdId = limitAdId; }
    public void setLimitPlatform(ArrayList<String> limitPlatform) { this.limitPlatform = limitPlatform; }
    public void setLimitStg(String limitStg) { this.limitStg = limitStg; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public void setUsePreStg(boolean usePreStg) { this.usePreStg = usePreStg; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public void setAlgStrategy(int algStrategy) { this.algStrategy = algStrategy; }
    public void setPredictEcpmMap(HashMap<String, Double> predictEcpmMap) { this.predictEcpmMap = predictEcpmMap; }
    public void setPredictId(String predictId) { this.predictId = predictId; }
    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public void setBidEcpmLimit(double bidEcpmLimit) { this.bidEcpmLimit = bidEcpmLimit; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public void setIp(String ip) { this.ip = ip; }
    public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }

    public static class PositionConfigItem {
        private String adId;
        private String adName;
        private String adPlatform;
        private int adStyle;
        private int adType;
        private String adTypeName;
        private boolean openShare;
        private int priorityS;
        private int property;
        private double revealEcpm;
        private int shakeStatus;
        private double thirdEcpm;
        private boolean useIcon;
        private int weightL;

        public String getAdId() { return adId; }
        public int getAdType() { return adType; }
        public String getAdPlatform() { return adPlatform; }
        public int getPriorityS() { return priorityS; }
        public double getThirdEcpm() { return thirdEcpm; }

        public void setAdId(String adId) { this.adId = adId; }
        public void setAdName(String adName) { this.adName = adName; }
        public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
        public void setAdStyle(int adStyle) { this.adStyle = adStyle; }
        public void setAdType(int adType) { this.adType = adType; }
        public void setAdTypeName(String adTypeName) { this.adTypeName = adTypeName; }
        public void setOpenShare(boolean openShare) { this.openShare = openShare; }
        public void setPriorityS(int priorityS) { this.priorityS = priorityS; }
        public void setProperty(int property) { this.property = property; }
        public void setRevealEcpm(double revealEcpm) { this.revealEcpm = revealEcpm; }
        public void setShakeStatus(int shakeStatus) { this.shakeStatus = shakeStatus; }
        public void setThirdEcpm(double thirdEcpm) { this.thirdEcpm = thirdEcpm; }
        public void setUseIcon(boolean useIcon) { this.useIcon = useIcon; }
        public void setWeightL(int weightL) { this.weightL = weightL; }
    }
}
