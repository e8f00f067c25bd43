package unnamed;

/**
 * 加影票/完成任务的请求参数
 */
public class DramaDetailRequest {
    private int type;
    private String id;
    private String code;
    private String name;
    private Integer count;
    private int status;
    private int episodeCount;
    private int dramaSourceType;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getCount() { return count; }
    public void setCount(Integer count) { this.count = count; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getEpisodeCount() { return episodeCount; }
    public void setEpisodeCount(int episodeCount) { this.episodeCount = episodeCount; }
    public int getDramaSourceType() { return dramaSourceType; }
    public void setDramaSourceType(int dramaSourceType) { this.dramaSourceType = dramaSourceType; }

    /** 剧的 id */
    public String getDramaId() { return id; }
    public void setDramaId(String dramaId) { this.id = dramaId; }
    /** 解锁的集 */
    public int getEpisodeIndex() { return count == null ? 0 : count; }
    public void setEpisodeIndex(int episodeIndex) { this.count = episodeIndex; }
    public int getUnlockIndex() { return getEpisodeIndex(); }
    public void setUnlockIndex(int unlockIndex) { this.count = unlockIndex; }
    public String getTaskId() { return code; }
    public void setTaskId(String taskId) { this.code = taskId; }
    public int getSource() { return type; }
    public void setSource(int source) { this.type = source; }
}
