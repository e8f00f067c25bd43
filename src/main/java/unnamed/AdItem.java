package unnamed;

import android.view.View;

import com.yao.guang.content.base.ContentType;
import com.yao.guang.content.base.info.InfoType;

import java.util.List;

// One item of a content feed (an ad or an article): its texts, pictures, app details, and its impression and click
public interface AdItem {
    String getSlotId();

    int getAdType();

    ContentType getType();

    InfoType getInfoType();

    String getTitle();

    String getSubTitle();

    String getDescription();

    String getLabel();

    String getAuthor();

    String getSource();

    String getUpdateTime();

    long getTimestamp();

    int getCommentCount();

    int getVideoDuration();

    boolean isVideoAd();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppPublisher();

    String getAppVersion();

    void onImpression(View view);

    void onClick(View view);
}
