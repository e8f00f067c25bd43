/*
 * Adapts an AdData item for a multi-type list adapter and for the AdItem interface. Nearly every
 * getter forwards to the wrapped AdData unchanged. getItemType is the exception: it picks a layout
 * from the Baidu content data's type and its image counts. Clicks are passed to AdData and then
 * recorded through the Sensors Data auto-track helper, while impressions are only passed on.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yao.guang.content.base.ContentType;
import com.yao.guang.content.base.info.InfoType;

import java.util.List;

public class FeedItemWrapper implements MultiItemEntity, AdItem {
    private final AdData adData;

    /**
     * Layout codes returned by getItemType; multi-image is also the fallback for items with zero,
     * two or no image lists.
     */
    public static final int TYPE_MULTI_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_SINGLE_IMAGE = 2;

    public FeedItemWrapper(AdData adData) {
        this.adData = adData;
    }

    @Override
    public List<String> getImageUrls() {
        return adData.getImageUrls();
    }

    @Override
    public String getAppPackageName() {
        return adData.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return adData.getAppPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return adData.getAppPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        return adData.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return adData.getAppVersion();
    }

    @Override
    public String getAuthor() {
        return adData.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return adData.getCommentCount();
    }

    @Override
    public int getItemType() {
        // The content data and its type are dereferenced directly, so both must be non-null for
        // any item shown.
        IBasicCPUData cpuResource = adData.getCpuData();
        String type = cpuResource.getType();
        List<String> imageUrls = cpuResource.getImageUrls();
        List<String> smallImagePaths = cpuResource.getSmallImageUrls();
        // A match on the first type constant always gives video. The second gives video only when
        // a video URL is present; otherwise the image counts decide.
        if (type.equals(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}))) {
            return TYPE_VIDEO;
        } else if (type.equals(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}))) {
            if (!TextUtils.isEmpty(cpuResource.getVUrl())) {
                return TYPE_VIDEO;
            }
        }

        // Either list qualifies on its own. For example, two small images and one full image fail
        // the three-or-more test, but the full list passes the exactly-one test, so the item gets
        // the single-image layout.
        if (((smallImagePaths != null) && (smallImagePaths.size() >= 3))
                || ((imageUrls != null) && (imageUrls.size() >= 3))) {
            //多图
            return TYPE_MULTI_IMAGE;
        } else if (((smallImagePaths != null) && (smallImagePaths.size() == 1))
                || ((imageUrls != null) && (imageUrls.size() == 1))) {
            //单图
            return TYPE_SINGLE_IMAGE;
        }
        //无图或其它
        return TYPE_MULTI_IMAGE;
    }

    @Override
    public String getLabel() {
        return adData.getLabel();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public ContentType getType() {
        return adData.getType();
    }

    @Override
    public String getUpdateTime() {
        return adData.getUpdateTime();
    }

    @Override
    public int getVideoDuration() {
        return adData.getVideoDuration();
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    public boolean isVideoAd() {
        return adData.isVideoAd();
    }

    @Override
    public String getSource() {
        return adData.getSource();
    }

    @Override
    public int getAdType() {
        return adData.getAdType();
    }

    @Override
    public long getTimestamp() {
        return adData.getTimestamp();
    }

    @Override
    public List<String> getSmallImageUrls() {
        return adData.getSmallImageUrls();
    }

    @Override
    public String getDescription() {
        return adData.getDescription();
    }

    @Override
    public String getSlotId() {
        return adData.getSlotId();
    }

    @Override
    public String getSubTitle() {
        return adData.getSubTitle();
    }

    @Override
    public InfoType getInfoType() {
        return adData.getInfoType();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        adData.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onImpression(View view) {
        adData.onImpression(view);
    }
}
