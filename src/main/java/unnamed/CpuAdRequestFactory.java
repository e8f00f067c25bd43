/*
 * Turns a channel id and the content settings into Baidu content ad requests, one for the native
 * feed and one for the web page variant. Settings are queried on each build call rather than
 * stored.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.yao.guang.content.base.model.ContentConfig;

/**
 * 根据频道参数构建百度内容广告请求参数
 */
public final class CpuAdRequestFactory {
    private final ContentSettings settings;
    private final ContentConfig contentConfig;
    private final String channelId;

    public CpuAdRequestFactory(@NonNull ContentSettings settingsProvider, @NonNull ContentConfig config, @NonNull String channelId) {
        this.settings = settingsProvider;
        this.contentConfig = config;
        this.channelId = channelId;
    }

    public boolean isLpDarkMode() {
        return settings.isDarkMode();
    }

    public CPUAdRequest buildAdRequest() {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setCustomUserId(UserIdHelper.getCustomUserId());
        builder.setLpFontSize(getLpFontSize());
        builder.setLpDarkMode(settings.isDarkMode());
        // Channel 1080 gets the city from settings. Channel 1090, which is also the fallback for
        // an unparsable id, gets list scene 19 (2 + 16 + 1). Any other channel sets neither.
        int channel = parseChannelId();
        if (channel == 1080) {
            builder.setCityIfLocalChannel(settings.getCity());
        } else if (channel == 1090) {
            builder.setListScene(2 + 16 + 1);
        }
        // The sub-channel is set only when it is non-empty.
        if (!TextUtils.isEmpty(settings.getSubChannelId())) {
            builder.setSubChannelId(settings.getSubChannelId());
        }
        return builder.build();
    }

    public ContentConfig getContentConfig() {
        return contentConfig;
    }

    /**
     * Unlike buildAdRequest, this always sets the city whatever the channel and always uses the
     * regular font size, ignoring the font setting.
     */
    public CPUWebAdRequestParam buildWebAdRequestParam() {
        String customUserId = UserIdHelper.getCustomUserId();
        boolean isDarkMode = settings.isDarkMode();
        String city = settings.getCity();
        CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(customUserId)
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(isDarkMode)
                .setCityIfLocalChannel(city);
        if (!TextUtils.isEmpty(settings.getSubChannelId())) {
            builder.setSubChannelId(settings.getSubChannelId());
        }
        return builder.build();
    }

    public int getPlatformCode() {
        return settings.getPlatformCode();
    }

    /**
     * SMALL and LARGE map directly; every other setting falls back to REGULAR.
     */
    public CpuLpFontSize getLpFontSize() {
        switch (settings.getFontSize()) {
            case SMALL:
                return CpuLpFontSize.SMALL;
            case LARGE:
                return CpuLpFontSize.LARGE;
            default:
                return CpuLpFontSize.REGULAR;
        }
    }

    public AdSourceInfo getAdSourceInfo() {
        return settings.getAdSourceInfo();
    }

    public String getSourceId() {
        return contentConfig.sourceId;
    }

    /**
     * Any exception, such as a null or non-numeric id, yields 1090. For example, "abc" gives 1090
     * and "1080" gives 1080.
     */
    public int parseChannelId() {
        try {
            return Integer.parseInt(channelId);
        } catch (Exception ex) {

        }
        return 1090;
    }

    public int getAdPosition(){
        return settings.getAdPosition();
    }
}
