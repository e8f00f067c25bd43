/*
 * Converts two kinds of protobuf response into the SDK's plain config objects:
 * toPositionConfigBean turns an AdConfigResp for one ad position into a PositionConfigBean, and
 * convertResp turns a global config Resp into an AdConfig. Each public entry point copies scalar
 * fields directly and hands each nested message or repeated field to a private converter, which
 * builds a fresh object or ArrayList on every call. Every method returns null for null input, and
 * the class keeps no state, so calls can be made in any order. Many empty strings, zero numbers
 * and empty lists are skipped so the target keeps its own default.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 广告信息转化传递工具类
 * */
public class AdConfigConverter {

    /**
     * Used for both the base and the high pool lists in convertResp; each entry becomes a new
     * PoolConfig, while positionIdList is assigned straight from the source getter rather than
     * copied into a new list.
     */
    private static List<AdConfig.PoolConfig> convertPoolConfigs(List<GlobalConfigBeanPb.PoolConfig> poolConfigs) {
        if (poolConfigs == null) return null;
        List<AdConfig.PoolConfig> result = new ArrayList<>();
        for (GlobalConfigBeanPb.PoolConfig source : poolConfigs) {
            AdConfig.PoolConfig poolConfig = new AdConfig.PoolConfig();
            poolConfig.adType = source.getAdType();
            poolConfig.poolId = source.getPoolId();
            poolConfig.positionIdList = source.getPositionIdList();
            result.add(poolConfig);
        }
        return result;
    }

    /**
     * Carries only the risk eCPM value; a null message yields null rather than a config holding a
     * default value.
     */
    private static AdConfig.RiskShowConfig convertRiskShow(GlobalConfigBeanPb.RiskShowVo riskShowEcpm) {
        if (riskShowEcpm == null) return null;
        AdConfig.RiskShowConfig riskShowConfig = new AdConfig.RiskShowConfig();
        riskShowConfig.riskEcpm = riskShowEcpm.getRiskEcpm();
        return riskShowConfig;
    }

    /**
     * Maps the request-frequency message field by field; the audience list is copied into a new
     * ArrayList, and the high-price recycle entries go through convertHighPriceFields.
     */
    private static AdConfig.AdReqFreqConfig convertAdReqFreq(GlobalConfigBeanPb.AdReqFreqConfigDto adReqFreqConfigDto) {
        if (adReqFreqConfigDto == null) return null;
        AdConfig.AdReqFreqConfig freqConfig = new AdConfig.AdReqFreqConfig();
        freqConfig.fillSkipRate = adReqFreqConfigDto.getFillSkipRate();
        freqConfig.fillAudienceList = new ArrayList<>(adReqFreqConfigDto.getFillAudienceList());
        freqConfig.freqTime = adReqFreqConfigDto.getFreqTime();
        freqConfig.freqAdIdCeil = adReqFreqConfigDto.getFreqAdIdCeil();
        freqConfig.shareEcpm = adReqFreqConfigDto.getShareEcpm();
        freqConfig.shareStatus = adReqFreqConfigDto.getShareStatus();
        freqConfig.mergeStatus = adReqFreqConfigDto.getMergeStatus();
        freqConfig.firstUnshowRecycleStatus = adReqFreqConfigDto.getFirstUnshowRecycleStatus();
        freqConfig.highPriceUnShowRecycleFields = convertHighPriceFields(adReqFreqConfigDto.getHighPriceUnShowRecycleFieldsList());
        freqConfig.highPriceCacheTime = adReqFreqConfigDto.getHighPriceCacheTime();
        freqConfig.highPriceBackendNotify = adReqFreqConfigDto.getHighPriceBackendNotify();
        freqConfig.highPriceUnshowRecycleStatus = adReqFreqConfigDto.getHighPriceUnshowRecycleStatus();
        freqConfig.bidCacheStatus = adReqFreqConfigDto.getBidCacheStatus();
        // Only a non-empty list is copied, so with zero entries unusedSharePoolPositionList keeps
        // whatever AdConfig.AdReqFreqConfig initializes it to.
        if (adReqFreqConfigDto.getUnusedSharePoolPositionListCount() > 0) {
            freqConfig.unusedSharePoolPositionList = new ArrayList<>(adReqFreqConfigDto.getUnusedSharePoolPositionListList());
        }
        freqConfig.clientBid = adReqFreqConfigDto.getClientBid();
        return freqConfig;
    }

    /**
     * Builds the per-position bean; entries from both configs and bidConfigs go through
     * convertAdRuleConfig, and each optional field is set only when present, so the bean's own
     * defaults survive otherwise.
     */
    public static PositionConfigBean toPositionConfigBean(AdConfigProto.AdConfigResp req) {
        if (req == null) return null;
        PositionConfigBean bean = new PositionConfigBean();
        // With an empty configs list, setAdConfig is never called, rather than being given an
        // empty list.
        if (req.getConfigsList() != null && req.getConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> adConfig = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig : req.getConfigsList()) {
                adConfig.add(convertAdRuleConfig(adRuleConfig));
            }
            bean.setAdConfig(adConfig);
        }
        bean.setAdPositionType(req.getAdPositionType());
        if (!TextUtils.isEmpty(req.getAdPositionTypeName())){
            bean.setAdPositionTypeName(req.getAdPositionTypeName());
        }
        if (!TextUtils.isEmpty(req.getAdPosName())){
            bean.setAdPosName(req.getAdPosName());
        }
        // The crowd id feeds two properties: it is stored here as the audience id and again
        // further down as the crowd id.
        if (!TextUtils.isEmpty(req.getCrowdId())){
            bean.setAudienceId(req.getCrowdId());
        }
        if (req.getBidConfigsList() != null && req.getBidConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig : req.getBidConfigsList()) {
                bidConfigs.add(convertAdRuleConfig(adRuleConfig));
            }
            bean.setBidConfigs(bidConfigs);
        }
        bean.setCacheEmptyAutoPush(req.getCacheAfterShow());
        bean.setCacheNotEmptyAutoBidding(req.getPriceRatioStatus());
        if (!TextUtils.isEmpty(req.getCpAdPosId())){
            bean.setCpAdPosId(req.getCpAdPosId());
        }
        if (!TextUtils.isEmpty(req.getCrowdId())){
            bean.setCrowdId(req.getCrowdId());
        }
        bean.setEnableCache(req.getSupportCacheStatus());
        bean.setEnableCacheHighEcpmAdPool(req.getHighStatus());
        // The interval is narrowed to int by the cast before it is stored.
        bean.setIntervalTime((int) req.getIntervalTime());
        if (req.getLimitAdIdList() != null && req.getLimitAdIdList().size() > 0) {
            bean.setLimitAdId(new ArrayList<>(req.getLimitAdIdList()));
        }
        if (req.getLimitPlatformList() != null && req.getLimitPlatformList().size() > 0) {
            bean.setLimitPlatform(new ArrayList<>(req.getLimitPlatformList()));
        }
        if (!TextUtils.isEmpty(req.getLimitStg())){
            bean.setLimitStg(req.getLimitStg());
        }
        // A module id of 0 counts as absent; any other value is stored as its decimal text, e.g.
        // 42 becomes "42".
        if (req.getModuleId() != 0){
            bean.setModuleId(String.valueOf(req.getModuleId()));
        }
        if (!TextUtils.isEmpty(req.getModuleName())){
            bean.setModuleName(req.getModuleName());
        }
        bean.setMuted(req.getMuted());
        if (!TextUtils.isEmpty(req.getStgId())){
            bean.setStgId(req.getStgId());
        }
        if (!TextUtils.isEmpty(req.getStgName())) {
            bean.setStgName(req.getStgName());
        }
        bean.setUsePreStg(req.getUsePreStg());
        if (!TextUtils.isEmpty(req.getVrAdPosId())) {
            bean.setVAdPosId(req.getVrAdPosId());
        }
        if (!TextUtils.isEmpty(req.getVrAdPosName())) {
            bean.setVadPosName(req.getVrAdPosName());
        }
        bean.setAlgStrategy(req.getAlgStrategy());
        // The prediction map is copied into a new HashMap only when it has at least one entry.
        if (req.getPredictEcpmMapMap() != null && req.getPredictEcpmMapCount() > 0) {
            bean.setPredictEcpmMap(new HashMap<>(req.getPredictEcpmMapMap()));
        }
        bean.setPredictId(req.getPredictId());
        // Clamps the value to at least 1: a response value of 0 or -2 is stored as 1, while 3
        // stays 3.
        bean.setFillAdTargetNum(Math.max(1, req.getFillAdTargetNum())); // 此处范围规定为大于0
        bean.setBidEcpmLimit(req.getBidShowTargetEcpm());
        bean.setAutoStrategyType(req.getStrategyAudienceType());
        bean.setAutoStrategyId(req.getAutoStrategyId());
        bean.setIp(req.getIp());
        bean.setBidStrategyType(req.getRealTimeBidType());
        return bean;
    }

    /**
     * Each entry gets a new PositionAdTypeConfig; the ad type arrives as text and must parse as an
     * integer.
     */
    private static List<AdConfig.PositionAdTypeConfig> convertPositionAdTypes(List<GlobalConfigBeanPb.PositionAdTypeConfig> positionAdTypeConfigs) {
        if (positionAdTypeConfigs == null) return null;
        List<AdConfig.PositionAdTypeConfig> result = new ArrayList<>();
        for (GlobalConfigBeanPb.PositionAdTypeConfig typeConfig : positionAdTypeConfigs) {
            AdConfig.PositionAdTypeConfig positionAdTypeConfig = ((AdConfig.PositionAdTypeConfig) null).create();
            try {
                // A non-numeric type such as "abc" raises NumberFormatException, which is rethrown
                // wrapped in a RuntimeException, so one bad entry makes the whole convertResp call
                // fail instead of skipping that entry.
                positionAdTypeConfig.adType = Integer.parseInt(typeConfig.getAdType());
            } catch (NumberFormatException e) {
                RuntimeException adConfigConverter = new RuntimeException(e);
                throw adConfigConverter;
            }
            // Expire and over times are copied only when positive; 0 or a negative value leaves
            // the object's default in place.
            if (typeConfig.getExpireTime() > 0) {
                positionAdTypeConfig.expireTime = typeConfig.getExpireTime();
            }
            if (typeConfig.getOverTime() > 0) {
                positionAdTypeConfig.overTime = typeConfig.getOverTime();
            }
            result.add(positionAdTypeConfig);
        }
        return result;
    }

    /**
     * Copies the per-platform parallel request counts one to one.
     */
    private static AdConfig.WaterfallParallelConfig convertWaterfallParallel(GlobalConfigBeanPb.WaterfallParallel waterfallParallelNum) {
        if (waterfallParallelNum == null) return null;
        AdConfig.WaterfallParallelConfig parallelConfig = new AdConfig.WaterfallParallelConfig();
        parallelConfig.csjParallelNum = waterfallParallelNum.getCsjParallelNum();
        parallelConfig.gdtParallelNum = waterfallParallelNum.getGdtParallelNum();
        parallelConfig.baiduParallelNum = waterfallParallelNum.getBaiduParallelNum();
        parallelConfig.ksParallelNum = waterfallParallelNum.getKsParallelNum();
        parallelConfig.elsePlatformParallelNum = waterfallParallelNum.getElsePlatformParallelNum();
        return parallelConfig;
    }

    /**
     * Turns each high-price recycle entry into an eCPM and position-type pair, keeping source
     * order.
     */
    private static List<AdConfig.HighPriceFieldConfig> convertHighPriceFields(List<GlobalConfigBeanPb.HighPriceUnShowRecycleField> fields) {
        if (fields == null) return null;
        List<AdConfig.HighPriceFieldConfig> result = new ArrayList<>();
        for (GlobalConfigBeanPb.HighPriceUnShowRecycleField field : fields) {
            AdConfig.HighPriceFieldConfig fieldConfig = new AdConfig.HighPriceFieldConfig();
            fieldConfig.ecpm = field.getEcpm();
            fieldConfig.positionType = field.getPositionType();
            result.add(fieldConfig);
        }
        return result;
    }

    /**
     * Maps one rule entry: empty strings and an ad style of 0 are skipped, and outSort is stored
     * as priorityS, inSort as weightL and ecpm as thirdEcpm.
     */
    private static PositionConfigBean.PositionConfigItem convertAdRuleConfig(AdConfigProto.AdConfigResp.AdRuleConfig adConfig) {
        if (adConfig == null) return null;
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        if (!TextUtils.isEmpty(adConfig.getAdId())){
            item.setAdId(adConfig.getAdId());
        }
        if (!TextUtils.isEmpty(adConfig.getAdName())){
            item.setAdName(adConfig.getAdName());
        }
        if (!TextUtils.isEmpty(adConfig.getAdPlatform())){
            item.setAdPlatform(adConfig.getAdPlatform());
        }
        if (adConfig.getAdStyle() != 0){
            item.setAdStyle(adConfig.getAdStyle());
        }
        item.setAdType(adConfig.getAdType());
        if (!TextUtils.isEmpty(adConfig.getAdTypeName())){
            item.setAdTypeName(adConfig.getAdTypeName());
        }
        item.setOpenShare(adConfig.getOpenShare());
        item.setPriorityS(adConfig.getOutSort());
        item.setProperty(adConfig.getProperty());
        item.setRevealEcpm(adConfig.getRevealEcpm());
        item.setShakeStatus(adConfig.getShakeStatus());
        item.setThirdEcpm(adConfig.getEcpm());
        item.setUseIcon(adConfig.getUseIcon());
        item.setWeightL(adConfig.getInSort());
        return item;
    }

    /**
     * Called for each impression-limit entry to build its list of platform limits, one config per
     * source entry.
     */
    private static List<AdConfig.PlatformLimitConfig> convertPlatformLimits(List<GlobalConfigBeanPb.PlatformLimitVO> platformLimits) {
        if (platformLimits == null) return null;
        List<AdConfig.PlatformLimitConfig> result = new ArrayList<>();
        for (GlobalConfigBeanPb.PlatformLimitVO limit : platformLimits) {
            AdConfig.PlatformLimitConfig platformLimitConfig = new AdConfig.PlatformLimitConfig();
            platformLimitConfig.limitedBidding = limit.getLimitedBidding();
            platformLimitConfig.limitedPlatform = limit.getLimitedPlatform();
            platformLimitConfig.limitedTime = limit.getLimitedTime();
            result.add(platformLimitConfig);
        }
        return result;
    }

    /**
     * Builds the global AdConfig; wiPrice and faPrice are stored as text through String.valueOf,
     * e.g. 12 becomes "12", and every nested message goes through its own converter.
     */
    public static AdConfig convertResp(GlobalConfigBeanPb.Resp resp) {
        if (resp == null) return null;
        AdConfig config = new AdConfig();
        config.appSourceConfig = resp.getAppSourceConfig();
        config.userMustang = resp.getUserMustang();
        config.projectId = resp.getProjectId();
        config.wiPrice = String.valueOf(resp.getWiPrice());
        config.faPrice = String.valueOf(resp.getFaPrice());
        config.uploadRate = resp.getUploadRate();
        config.uploadMissPositionList = resp.getUploadMissPositionList();
        config.closePositionList = resp.getClosePositionListList();
        config.filterEventList = resp.getFilterEventListList();
        config.bidCacheTime = resp.getBidCacheTime();
        config.positionAdTypeConfigs = convertPositionAdTypes(resp.getPositionAdTypeConfigsList());
        config.impressionLimits = convertImpressionLimits(resp.getImpressionLimitsList());
        config.adReqFreqConfig = convertAdReqFreq(resp.getAdReqFreqConfigDto());
        config.basePoolConfigs = convertPoolConfigs(resp.getBasePoolConfigListList());
        config.highPoolConfigs = convertPoolConfigs(resp.getHighPoolConfigListList());
        config.ip = resp.getIp();
        config.ksMediaId = resp.getKsMediaId();
        config.riskShow = convertRiskShow(resp.getRiskShowEcpm());
        config.waterfallDropNum = resp.getWaterfallDropNum();
        config.waterfallParallel = convertWaterfallParallel(resp.getWaterfallParallelNum());
        config.bidCacheLimit = resp.getBidCacheLimit();
        config.waterfallDropNum = resp.getWaterfallDropNum();
        config.waterfallParallel = convertWaterfallParallel(resp.getWaterfallParallelNum());
        // Logging happens only in debug mode, and the JSON serialization runs inside the task
        // passed to ThreadDispatcher.runAsync, so the log shows config as it is when that task
        // executes.
        if (DebugConfig.isDebug()) {
            ThreadDispatcher.runAsync(() -> DebugLogger.debug("ygsdk_NET_REQUEST", "" + JSON.toJSONString(config)));
        }
        return config;
    }

    /**
     * Works on two levels: each impression limit keeps its position type and gets its
     * platform-limit list from convertPlatformLimits.
     */
    private static List<AdConfig.ImpressionLimitConfig> convertImpressionLimits(List<GlobalConfigBeanPb.ImpressionLimitVO> impressionLimits) {
        if (impressionLimits == null) return null;
        List<AdConfig.ImpressionLimitConfig> result = new ArrayList<>();
        for (GlobalConfigBeanPb.ImpressionLimitVO limit : impressionLimits) {
            AdConfig.ImpressionLimitConfig limitConfig = new AdConfig.ImpressionLimitConfig();
            limitConfig.adPositionType = limit.getAdPositionType();
            limitConfig.platformLimits = convertPlatformLimits(limit.getPlatformLimitsList());
            result.add(limitConfig);
        }
        return result;
    }
}
