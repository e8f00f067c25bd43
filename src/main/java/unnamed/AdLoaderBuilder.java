package unnamed;

import com.yao.guang.base.log.LogConfigE;

import java.util.List;

/**
 * 广告 SDK 的启动参数：由 {@link #builder()} 逐项设置，{@link #build()} 后交给 SDK
 */
public class AdLoaderBuilder {

    /** 取设备 OAID */
    public interface OaidProvider {
        String getOaid();
    }

    private String adUnitId;
    private int loadStrategy;
    private String sdkKey;
    private String channelId;
    private String appCode;
    private String packageName;
    private String secret;
    private String placement;
    private String channel;
    private String timeout;
    private int retryCount;
    private int title;
    private String appName;
    private OaidProvider oaidProvider;
    private String bannerSize;
    private String refreshInterval;
    private String cacheSize;
    private String logLevel;
    private String region;
    private String timeoutMillis;
    private String tagName;
    private String debugMode;
    private String metaData;
    private String extraParams;
    private String appKey;
    private int adStyle;
    private boolean debugEnabled;
    private boolean autoLoad;
    private Class<?> eventClass;
    private boolean supported;
    private int restrictedFlag;
    private int flags;
    private List<String> keyList;
    // 宿主的设置加载器（SettingsLoader）
    private ChannelChecker settingsLoader;
    private int slotCount;
    private String channelTag;
    private String fallbackTag;
    private LogConfigE[] logConfigs;
    private String appId;
    // 归因得到的活动渠道
    private String activityChannel;
    private boolean preJudged;

    public static AdLoaderBuilder builder() {
        return new AdLoaderBuilder();
    }

    public AdLoaderBuilder build() {
        return this;
    }

    public AdLoaderBuilder setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; return this; }
    public AdLoaderBuilder setLoadStrategy(int loadStrategy) { this.loadStrategy = loadStrategy; return this; }
    public AdLoaderBuilder setSdkKey(String sdkKey) { this.sdkKey = sdkKey; return this; }
    public AdLoaderBuilder setChannelId(String channelId) { this.channelId = channelId; return this; }
    public AdLoaderBuilder setAppCode(String appCode) { this.appCode = appCode; return this; }
    public AdLoaderBuilder setPackageName(String packageName) { this.packageName = packageName; return this; }
    public AdLoaderBuilder setSecret(String secret) { this.secret = secret; return this; }
    public AdLoaderBuilder setPlacement(String placement) { this.placement = placement; return this; }
    public AdLoaderBuilder setChannel(String channel) { this.channel = channel; return this; }
    public AdLoaderBuilder setTimeout(String timeout) { this.timeout = timeout; return this; }
    public AdLoaderBuilder setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }
    public AdLoaderBuilder setTitle(int title) { this.title = title; return this; }
    public AdLoaderBuilder setAppName(String appName) { this.appName = appName; return this; }
    public AdLoaderBuilder setOaidProvider(OaidProvider oaidProvider) { this.oaidProvider = oaidProvider; return this; }
    public AdLoaderBuilder setBannerSize(String bannerSize) { this.bannerSize = bannerSize; return this; }
    public AdLoaderBuilder setRefreshInterval(String refreshInterval) { this.refreshInterval = refreshInterval; return this; }
    public AdLoaderBuilder setCacheSize(String cacheSize) { this.cacheSize = cacheSize; return this; }
    public AdLoaderBuilder setLogLevel(String logLevel) { this.logLevel = logLevel; return this; }
    public AdLoaderBuilder setRegion(String region) { this.region = region; return this; }
    public AdLoaderBuilder setTimeoutMillis(String timeoutMillis) { this.timeoutMillis = timeoutMillis; return this; }
    public AdLoaderBuilder setTagName(String tagName) { this.tagName = tagName; return this; }
    public AdLoaderBuilder setDebugMode(String debugMode) { this.debugMode = debugMode; return this; }
    public AdLoaderBuilder setMetaData(String metaData) { this.metaData = metaData; return this; }
    public AdLoaderBuilder setExtraParams(String extraParams) { this.extraParams = extraParams; return this; }
    public AdLoaderBuilder setAppKey(String appKey) { this.appKey = appKey; return this; }
    public AdLoaderBuilder setAdStyle(int adStyle) { this.adStyle = adStyle; return this; }
    public AdLoaderBuilder setDebugEnabled(boolean debugEnabled) { this.debugEnabled = debugEnabled; return this; }
    public AdLoaderBuilder setAutoLoad(boolean autoLoad) { this.autoLoad = autoLoad; return this; }
    public AdLoaderBuilder setEventClass(Class<?> eventClass) { this.eventClass = eventClass; return this; }
    public AdLoaderBuilder setSupported(boolean supported) { this.supported = supported; return this; }
    public AdLoaderBuilder setRestrictedFlag(int restrictedFlag) { this.restrictedFlag = restrictedFlag; return this; }
    public AdLoaderBuilder setFlags(int flags) { this.flags = flags; return this; }
    public AdLoaderBuilder setKeyList(List<String> keyList) { this.keyList = keyList; return this; }
    public AdLoaderBuilder setSettingsLoader(ChannelChecker settingsLoader) { this.settingsLoader = settingsLoader; return this; }
    public AdLoaderBuilder setSlotCount(int slotCount) { this.slotCount = slotCount; return this; }
    public AdLoaderBuilder setChannelTag(String channelTag) { this.channelTag = channelTag; return this; }
    public AdLoaderBuilder setFallbackTag(String fallbackTag) { this.fallbackTag = fallbackTag; return this; }
    public AdLoaderBuilder setLogConfigs(LogConfigE[] logConfigs) { this.logConfigs = logConfigs; return this; }
    public AdLoaderBuilder setAppId(String appId) { this.appId = appId; return this; }
    public void setActivityChannel(String activityChannel) { this.activityChannel = activityChannel; }

    public String getAppId() { return appId; }
    public ChannelChecker getChannelChecker() { return settingsLoader; }
    public boolean isPreJudged() { return preJudged; }
}
