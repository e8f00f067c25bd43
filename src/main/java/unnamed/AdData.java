package unnamed;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.yao.guang.content.base.ContentType;
import com.yao.guang.content.base.info.InfoType;

import java.util.List;

// Content of a loaded ad
public class AdData {
    private IBasicCPUData cpuData;
    private String slotId;
    private int adType;
    private ContentType type;
    private InfoType infoType;
    private String title;
    private String subTitle;
    private String description;
    private String label;
    private String author;
    private String source;
    private String updateTime;
    private long timestamp;
    private int commentCount;
    private int videoDuration;
    private boolean videoAd;
    private List<String> imageUrls;
    private List<String> smallImageUrls;
    private String appPackageName;
    private String appPermissionUrl;
    private String appPrivacyUrl;
    private String appPublisher;
    private String appVersion;
    // whether the content was seen and clicked
    private boolean impressed;
    private boolean clicked;

    public IBasicCPUData getCpuData() {
        return cpuData;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public ContentType getType() {
        return type;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getSmallImageUrls() {
        return smallImageUrls;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppPermissionUrl() {
        return appPermissionUrl;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getAppPublisher() {
        return appPublisher;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void onImpression(View view) {
        impressed = true;
    }

    public void onClick(View view) {
        clicked = true;
    }
}
