package unnamed;

// A content channel's settings for its content (CPU) ad requests
public class ContentSettings {

    public enum FontSize {
        SMALL, REGULAR, LARGE
    }

    private final boolean darkMode;
    private final String city;
    private final String subChannelId;
    private final int platformCode;
    private final FontSize fontSize;
    private final AdSourceInfo adSourceInfo;
    private final int adPosition;

    public ContentSettings(boolean darkMode, String city, String subChannelId, int platformCode, FontSize fontSize,
                           AdSourceInfo adSourceInfo, int adPosition) {
        this.darkMode = darkMode;
        this.city = city;
        this.subChannelId = subChannelId;
        this.platformCode = platformCode;
        this.fontSize = fontSize;
        this.adSourceInfo = adSourceInfo;
        this.adPosition = adPosition;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public String getCity() {
        return city;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public AdSourceInfo getAdSourceInfo() {
        return adSourceInfo;
    }

    public int getAdPosition() {
        return adPosition;
    }
}
