/*
 * Models a short drama as a fastjson entity: the annotated public fields map to JSON keys such as
 * id, desc and current. A set of serialize=false getters expose the same values under other names
 * without adding keys to the output. Status values are compared against FLAG_OFF and FLAG_ON,
 * copyOf builds a new instance reset to episode 1, and toString assembles a debug description.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 短剧信息实体类
 */
public class DramaInfo {

    /** 剧集唯一标识 */
    @JSONField(name = "id")
    public long dramaId;

    /** 剧名（JSON key: title） */
    @JSONField(name = "title")
    public String title;

    /** 封面图 URL */
    @JSONField(name = "coverImage")
    public String coverImage;

    /** 类型 */
    @JSONField(name = "type")
    public String type;

    /** 剧情简介 */
    @JSONField(name = "desc")
    public String description;

    /** 状态，默认值 0 */
    @JSONField(name = "status")
    public int playStatus = FLAG_OFF;

    /** 编剧名称 */
    @JSONField(name = "scriptAuthor")
    public String scriptAuthor;

    /** 剧本名称 */
    @JSONField(name = "scriptName")
    public String scriptName;

    public String dramaCode;

    /** 总集数 */
    @JSONField(name = "total")
    public int totalEpisodes;

    /** 当前集数，默认 1 */
        @JSONField(name = "current")
    public int currentEpisode = 1;

    // the same fields under the names the screens use
    @JSONField(serialize = false)
    public long getId() {
        // serialize=false on each alias getter stops fastjson from writing it as an extra
        // property, such as a second id or total key, when the object is serialized.
        return dramaId;
    }

    @JSONField(serialize = false)
    public String getDesc() {
        return description;
    }

    @JSONField(serialize = false)
    public String getCoverUrl() {
        return coverImage;
    }

    @JSONField(serialize = false)
    public int getTotalNum() {
        // getTotalNum, getEpisodeCount, getEpisodes and getTotal all return totalEpisodes, so
        // changing that field changes all four.
        return totalEpisodes;
    }

    @JSONField(serialize = false)
    public int getEpisodeCount() {
        return totalEpisodes;
    }

    @JSONField(serialize = false)
    public int getEpisodes() {
        return totalEpisodes;
    }

    @JSONField(serialize = false)
    public int getTotal() {
        return totalEpisodes;
    }

    @JSONField(serialize = false)
    public int getIndex() {
        return currentEpisode;
    }

    @JSONField(serialize = false)
    public String getTypeLabel() {
        return type;
    }

    @JSONField(serialize = false)
    public String getTipText() {
        return type;
    }

    @JSONField(serialize = false)
    public int getLastUpdateTime() {
        return currentEpisode;
    }

    @JSONField(serialize = false)
    public boolean isCompleted() {
        // True only when playStatus equals FLAG_ON: 1 gives true, while 0 or any other value, such
        // as 2, gives false.
        return playStatus == FLAG_ON;
    }

    /**
     * Copies field by field into a new object. csjDramaData is copied as a reference, so both
     * objects share the same SDK object, and passing null throws NullPointerException on the first
     * read.
     */
    public static DramaInfo copyOf(DramaInfo dramaInfo) {
        DramaInfo copy = new DramaInfo();
        copy.dramaId = dramaInfo.dramaId;
        copy.title = dramaInfo.title;
        copy.coverImage = dramaInfo.coverImage;
        copy.playStatus = dramaInfo.playStatus;
        copy.totalEpisodes = dramaInfo.totalEpisodes;
        // The copy always starts at episode 1 instead of the source's current episode; for
        // example, a source at episode 5 of 20 yields a copy at episode 1 of 20.
        copy.currentEpisode = 1;
        // 复制扩展信息字段
        copy.type = dramaInfo.type;
        copy.description = dramaInfo.description;
        copy.scriptName = dramaInfo.scriptName;
        copy.scriptAuthor = dramaInfo.scriptAuthor;
        copy.csjDramaData = dramaInfo.csjDramaData;
        copy.dramaCode = dramaInfo.dramaCode;
        return copy;
    }

    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    @JSONField(name = "csjDPDrama")
    public Object csjDramaData; // 穿山甲 DPDrama 对象

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                dramaId +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + title + "'" +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + coverImage + "'" +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + playStatus +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalEpisodes +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentEpisode +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + type + "'" +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + description + "'" +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + scriptName + "'" +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + scriptAuthor +
                "'}";
    }
}
