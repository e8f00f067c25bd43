package unnamed;

import com.kwad.sdk.api.KsContentPage;

/** A drama of the Kuaishou content SDK: the feed item and its drama ("tube") information. */
public class KsDrama {
    public String id;
    public int position;
    public long videoDuration;
    public KsDramaInfo info;
    public KsContentPage.ContentItem contentItem;

    public static class KsDramaInfo {
        public long dramaId;
        public String dramaCode;
        public String contentId;
        public String title;
        public String description;
        public String coverUrl;
        public String authorId;
        public String authorName;
        public long tubeId;
        public String tubeName;
        public int episodeNumber;
        public int currentEpisode;
        public int episodeCount;
        public int totalEpisodeCount;
        public int totalNum;
        public long heatNum;
        public long playCount;
        public boolean isFinished;
        public boolean isLocked;
        public boolean rewardRequired;
        public int freeEpisodeCount;
        public int unlockEpisodeCount;
    }
}
