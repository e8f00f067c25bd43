package unnamed;

// An ad source a loader loads from: its id and its type (platform)
public class AdSourceInfo {
    private final String sourceId;
    private final String sourceType;

    public AdSourceInfo(String sourceId, String sourceType) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }
}
