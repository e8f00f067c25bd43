/*
 * Callbacks for a content ad's lifecycle: loading, load results, display, clicks, closing and
 * errors, most tagged with the ContentAdType involved, plus the ad's id.
 */
package unnamed;

import com.yao.guang.content.base.ContentAdType;

public interface ContentAdListener {

    String getAdId();

    void onAdClicked();

    void onAdClosed(ContentAdType contentAdType);

    void onAdError(ContentAdType contentAdType, String message);

    void onAdLoading(ContentAdType contentAdType);

    void onAdShown(ContentAdType contentAdType);

    void onLoaded();

    void onLoadedError(String message);
}
