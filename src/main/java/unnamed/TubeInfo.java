/*
 * Holds one short drama's author, counts, cover and status for fastjson, where @JSONField maps the
 * JSON key isFinished to the field finished and kSTubeDetailParam to tubeDetailParam; copyOf
 * builds a field-by-field copy, and toString prints every field.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class TubeInfo {
    /**
     * 创建者 ID
     */
    @JSONField(name = "authorId")
    public String authorId;
    /**
     * 创建者姓名
     */
    @JSONField(name = "authorName")
    public String authorName;
    /**
     * 短剧 ID
     */
    @JSONField(name = "tubeId")
    public long tubeId;
    /**
     * 短剧名称
     */
    @JSONField(name = "tubeName")
    public String tubeName;
    /**
     * 总集数
     */
    @JSONField(name = "totalEpisodeCount")
    public int totalEpisodeCount;
    /**
     * 播放量
     */
    @JSONField(name = "playCount")
    public long playCount;
    /**
     * 封面 URL
     */
    @JSONField(name = "coverUrl")
    public String coverUrl;
    /**
     * 是否完结
     */
    @JSONField(name = "isFinished")
    public boolean finished;
    /**
     * 免费集数
     */
    @JSONField(name = "freeEpisodeCount")
    public int freeEpisodeCount;
    /**
     * 已解锁集数
     */
    @JSONField(name = "unlockEpisodeCount")
    public int unlockEpisodeCount;

    /**
     * 详情参数
     */
    @JSONField(name = "kSTubeDetailParam")
    public Object tubeDetailParam;

    /**
     * 复制对象类
     *
     * @param source 复制的对象
     * @return 新的一个对象
     */
    public static TubeInfo copyOf(TubeInfo source) {
        // A null source throws NullPointerException on the first read; primitives are copied by
        // value, and the String fields share references with the source.
        TubeInfo m = new TubeInfo();
        m.authorId = source.authorId;
        m.authorName = source.authorName;
        m.tubeId = source.tubeId;
        m.tubeName = source.tubeName;
        m.totalEpisodeCount = source.totalEpisodeCount;
        m.playCount = source.playCount;
        m.coverUrl = source.coverUrl;
        m.finished = source.finished;
        m.freeEpisodeCount = source.freeEpisodeCount;
        m.unlockEpisodeCount = source.unlockEpisodeCount;
        // tubeDetailParam is never assigned here, so the copy holds null for it whatever the
        // source has.
        return m;
    }

    /**
     * 重写 toString
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        // Each field follows a label string from StringDecryptor; String fields also get a closing
        // quote, null fields print as null, and the result ends with a closing brace.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + authorId + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + authorName + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tubeId +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tubeName + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalEpisodeCount +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + playCount +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + coverUrl + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + finished +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + freeEpisodeCount +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + unlockEpisodeCount +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tubeDetailParam +
                '}';
    }
}
