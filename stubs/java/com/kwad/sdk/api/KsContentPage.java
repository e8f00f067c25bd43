// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): the content (player) page of one tube; reports page and video events of its items.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;

public class KsContentPage {
    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int code, int extra);
    }

    public static class ContentItem {
        public String id;
        public int position;
        public long videoDuration;
        public TubeData tubeData;
    }

    public static class TubeData {
        public String authorId;
        public String authorName;
        public long tubeId;
        public String tubeName;
        public int episodeNumber;
        public int totalEpisodeCount;
        public long playCount;
        public String coverUrl;
        public boolean isFinished;
        public boolean isLocked;
        public int freeEpisodeCount;
        public int unlockEpisodeCount;
    }

    final KSTubeChannelData data;
    final KSTubeParam param;
    PageListener pageListener;
    VideoListener videoListener;

    private final Fragment fragment = new Fragment();

    /** The player page: a plain page (no video is played). */
    public Fragment getFragment() {
        return fragment;
    }

    KsContentPage(KSTubeChannelData data, KSTubeParam param) {
        this.data = data;
        this.param = param;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }
}
