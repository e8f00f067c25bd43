/*
 * Models one drama entry and the viewer's progress on it. The entry can wrap a drama from one of
 * several sources, and fastjson maps it to JSON through the @JSONField names. Getters such as
 * getTitle, getTotalNum and getDramaCode check dpDrama first, then ksDrama, and fall back to a
 * default when neither is set; no getter reads the other three source objects. Episode progress
 * lives in the episodes list, which the counting and lookup methods scan. copy builds a new item
 * with fresh Episode copies and recomputes the finished counts from that list.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DramaItem
{
    
    /**
     * dpDrama and ksDrama are the only sources the getters read; fastjson maps them from the
     * gzdpDrama and gzKSDrama keys.
     */
    @JSONField(name = "gzdpDrama")
    public DramaInfo dpDrama;
    
    @JSONField(name = "gzKSDrama")
    public KsDrama ksDrama;

    public TyDrama tyDrama;

    public QkDrama qkDrama;

    public MlogDrama mlogDrama;

    /** A drama of the third content source, by its id. */
    public static class TyDrama {
        public String id;
    }

    /** A drama of the fourth content source, by its id. */
    public static class QkDrama {
        public String VodId;
    }

    /** A drama of the fifth content source, by its video id. */
    public static class MlogDrama {
        public String videoId;
    }
    
    /**
     * 源类型
     */
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;
    
    /**
     * 热度
     */
    @JSONField(name = "heatNum")
    public long heatNum;
    
    /**
     * 热度类型
     */
    @JSONField(name = "heatType")
    public int heatType;
    
    /**
     * 上次看到哪一集
     */
    @JSONField(name = "lastViewNo")
    public int lastViewNo;
    
    /**
     * 最后浏览时间
     */
    @JSONField(name = "lastViewTime")
    public String lastViewTime;
    
    /**
     * 已解锁的剧集
     */
    @JSONField(name = "unLockEpisodes")
    public List<String> unlockEpisodes;
    
    /**
     * 已看完的剧集
     */
    @JSONField(name = "finishEpisodes")
    public List<String> finishEpisodes;
    
    @JSONField(name = "indexUnlock")
    public int indexUnlock;
    
    /**
     * 追剧状态
     */
    @JSONField(name = "gzType")
    public int gzType;
    
    /**
     * 已领取完成奖励的最后一集
     */
    @JSONField(name = "receiveFinishAwardNo")
    public int receiveFinishAwardNo = -1;
    
    /**
     * 当前已完成的集数
     */
    @JSONField(name = "isFinishedNum")
    public int finishedNum;
    
    /**
     * 已完成的最大集数
     */
    @JSONField(name = "isFinishedMaxNum")
    public int finishedMaxNum;
    
    /**
     * 剧集信息列表
     */
    @JSONField(name = "episode")
    public List<Episode> episodes;
    
    /**
     * 排序
     */
    @JSONField(name = "viewOrder")
    public int viewOrder;
    
    
    /**
     * 备注，不参与序列化
     */
    @JSONField(serialize = false)
    public String note;
    
    /**
     * 附加标记，不参与序列化
     */
    @JSONField(serialize = false)
    public String tag;
    
    /**
     * 备注，不参与序列化
     */
    @JSONField(serialize = false)
    public Integer remark;
    
    /**
     * Maps an int into 0..9999 by taking its absolute value modulo 10000, then widens it to long;
     * e.g. 123456 and -123456 both give 3456. Math.abs leaves Integer.MIN_VALUE negative, so that
     * one input gives -3648.
     */
    public static long toBoundedId(int value)
    {
        return Math.abs(value) % 10000;
    }
    
    /**
     * dpDrama wins when both sources are set; the result is 0 when neither is.
     */
    public int getTotalNum()
    {
        if (dpDrama != null)
        {
            return dpDrama.totalEpisodes;
        }
        if (ksDrama != null)
        {
            return ksDrama.info.totalNum;
        }
        return 0;
    }
    
    /**
     * For a dpDrama item this returns its dramaId, for a ksDrama item the heat number in its info,
     * and -1 when neither is set; the heatNum field itself is not read here.
     */
    public long getHeatNum()
    {
        if (dpDrama != null)
        {
            return dpDrama.dramaId;
        }
        if (ksDrama != null)
        {
            return ksDrama.info.heatNum;
        }
        return -1;
    }
    
    /**
     * For dpDrama the value comes from its description field. Each level is null-checked, so a
     * missing source, info or url falls through to the next source and finally to an empty string.
     */
    public String getCoverUrl()
    {
        if (dpDrama != null && dpDrama.description != null)
        {
            return dpDrama.description;
        }
        if (ksDrama != null && ksDrama.info != null && ksDrama.info.coverUrl != null)
        {
            return ksDrama.info.coverUrl;
        }
        return "";
    }
    
    /**
     * Returns the highest episodeIndex among finished episodes, or 0 for a null, empty or
     * all-unfinished list; e.g. finished indexes 2 and 5 give 5. A finished episode with a null
     * episodeIndex throws when the index is unboxed.
     */
    public int getMaxFinishedEpisode()
    {
        int max = 0;
        if (episodes != null)
        {
            for (Episode episode : episodes)
            {
                if (episode.finished && episode.episodeIndex > max)
                {
                    max = (int) episode.episodeIndex;
                }
            }
        }
        
        return max;
    }
    
    /**
     * Counts episodes with finished set, giving 0 for a null list; copy stores this result in
     * finishedNum.
     */
    public int countFinishedEpisodes()
    {
        int count = 0;
        if (episodes != null)
        {
            for (Episode episode : episodes)
            {
                if (episode.finished)
                {
                    count++;
                }
            }
        }
        
        return count;
    }
    
    
    /**
     * Uses the same scan as getMaxFinishedEpisode but over locked episodes: it returns the highest
     * locked index, or 0 if none is locked.
     */
    public int getMaxLockedEpisode()
    {
        int max = 0;
        if (episodes != null)
        {
            for (Episode episode : episodes)
            {
                if (episode.locked && episode.episodeIndex > max)
                {
                    max = (int) episode.episodeIndex;
                }
            }
        }
        
        return max;
    }
    
    /**
     * Maps 1-based number n to list position n-1, whatever episodeIndex that element holds. Zero,
     * negatives and numbers past the end give null; e.g. with 3 episodes getEpisode(3) returns
     * position 2 and getEpisode(4) returns null.
     */
    public Episode getEpisode(int episode)
    {
        if (episodes != null && (episode - 1) >= 0 && episodes.size() > (episode - 1))
        {
            return episodes.get(episode - 1);
        }
        
        return null;
    }
    
    /**
     * For a dpDrama item the count is the size of the local episodes list (0 when null); for a
     * ksDrama item it is the count reported in its info; otherwise 0.
     */
    public int getEpisodeCount()
    {
        if (dpDrama != null)
        {
            return episodes == null ? 0 : episodes.size();
        }
        if (ksDrama != null)
        {
            return ksDrama.info.episodeCount;
        }
        return 0;
    }
    
    /**
     * Returns the code of whichever source is set, dpDrama first, or an empty string when neither
     * is; copy hashes the dpDrama code when heatNum is 0.
     */
    public String getDramaCode()
    {
        if (dpDrama != null)
        {
            return dpDrama.dramaCode;
        }
        if (ksDrama != null)
        {
            return ksDrama.info.dramaCode;
        }
        return "";
    }
    
    /**
     * Takes a 1-based number like getEpisode but has no range check, so a number outside 1..size
     * makes List.get throw; a null list gives false.
     */
    public boolean isEpisodeLocked(int episode)
    {
        return episodes != null && episodes.get(episode - 1).locked;
    }
    
    /**
     * 统计未锁定的剧集数
     */
    public int countUnlockedEpisodes()
    {
        int count = 0;
        if (episodes != null)
        {
            for (Episode episode : episodes)
            {
                if (!episode.locked)
                {
                    count++;
                }
            }
        }
        
        return count;
    }
    
    /**
     * Uses the same fallback chain as getCoverUrl: the dpDrama title, then the ksDrama info title,
     * then an empty string.
     */
    public String getTitle()
    {
        if (dpDrama != null && dpDrama.title != null)
        {
            return dpDrama.title;
        }
        if (ksDrama != null && ksDrama.info != null && ksDrama.info.title != null)
        {
            return ksDrama.info.title;
        }
        return "";
    }
    
    /**
     * 复制剧集数据
     */
    public static DramaItem copy(DramaItem item)
    {
        // dpDrama goes through DramaInfo.copyOf, while ksDrama, unlockEpisodes and finishEpisodes
        // are assigned by reference and so are shared with item. tyDrama, qkDrama, mlogDrama,
        // note, tag and remark keep their defaults.
        DramaItem dramaItem = new DramaItem();
        dramaItem.dpDrama = DramaInfo.copyOf(item.dpDrama);
        // A zero heatNum is replaced by the drama code's hashCode reduced by toBoundedId to
        // 0..9999. This path dereferences the copied dpDrama and its dramaCode.
        if (item.heatNum == 0)
        {
            dramaItem.heatNum = toBoundedId(dramaItem.dpDrama.dramaCode.hashCode());
        }
        else
        {
            dramaItem.heatNum = item.heatNum;
        }
        dramaItem.heatType = item.heatType;
        dramaItem.lastViewNo = item.lastViewNo;
        dramaItem.lastViewTime = item.lastViewTime;
        dramaItem.unlockEpisodes = item.unlockEpisodes;
        dramaItem.finishEpisodes = item.finishEpisodes;
        dramaItem.indexUnlock = item.indexUnlock;
        dramaItem.gzType = item.gzType;
        dramaItem.receiveFinishAwardNo = item.receiveFinishAwardNo;
        // Each Episode is copied with Episode.copyOf, so changing the copy's lock or finished
        // flags leaves the source untouched; a null source list leaves episodes null.
        if (item.episodes != null)
        {
            List<Episode> episodes = new ArrayList<Episode>();
            for (DramaItem.Episode episode : item.episodes)
            {
                episodes.add(Episode.copyOf(episode));
            }
            dramaItem.episodes = episodes;
        }
        // Both counts are recomputed from the copied episodes rather than taken from item, which
        // is why the episodes are copied first; with a null list both become 0.
        dramaItem.finishedNum = dramaItem.countFinishedEpisodes();
        dramaItem.finishedMaxNum = dramaItem.getMaxFinishedEpisode();
        dramaItem.viewOrder = item.viewOrder;
        dramaItem.ksDrama = item.ksDrama;
        dramaItem.dramaSourceType = item.dramaSourceType;
        return dramaItem;
    }
    
    @Override
    public String toString()
    {
        // Joins labels from StringDecoder.decrypt with dpDrama, heatNum, view progress, the
        // unlocked list, indexUnlock and episodes, each rendered by its own toString.
        return StringDecoder.decrypt(new byte[]{}, new byte[]{})
                + dpDrama
                + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + heatNum
                + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + lastViewNo
                + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + lastViewTime + "'"
                + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + unlockEpisodes
                + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + indexUnlock
                + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + episodes
                + "}";
    }
    
    /**
     * Sorting a list of Episode orders it by episodeIndex ascending through compareTo.
     */
    public static class Episode implements Comparable<Episode>
    {
        /**
         * 索引(从1开始)
         */
        @JSONField(name = "episodeIndex")
        public Integer episodeIndex;
        
        /**
         * 集数
         */
        @JSONField(name = "episode")
        public String episodeName;
        
        /**
         * 是否锁定
         */
        @JSONField(name = "isLock")
        public boolean locked;
        
        /**
         * 是否看完
         */
        @JSONField(name = "isFinished")
        public boolean finished;
        
        /**
         * Makes an episode with the given index and lock flag and a name built around the index;
         * finished starts false.
         */
        public static Episode create(int episodeIndex, boolean locked)
        {
            Episode episode = new Episode();
            episode.episodeIndex = episodeIndex;
            episode.episodeName = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + episodeIndex + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            episode.locked = locked;
            return episode;
        }
    
        /**
         * Copies all four fields. episodeIndex and episodeName are Integer and String, which are
         * immutable, so the copy does not change with another.
         */
        public static Episode copyOf(Episode another)
        {
            Episode episode = new Episode();
            episode.episodeIndex = another.episodeIndex;
            episode.episodeName = another.episodeName;
            episode.locked = another.locked;
            episode.finished = another.finished;
            return episode;
        }
        
        /**
         * Compares by episodeIndex ascending; a null index on either side throws a
         * NullPointerException.
         */
        @Override
        public int compareTo(Episode episode)
        {
            return episodeIndex.compareTo(episode.episodeIndex);
        }
    
        @Override
        public String toString()
        {
            return StringDecoder.decrypt(new byte[]{}, new byte[]{}) + episodeIndex + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + locked
                    + "}";
        }
    }
}
