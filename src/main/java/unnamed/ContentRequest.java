package unnamed;

import java.util.ArrayList;

/** What a content page asks the content SDK for: its content position, channels and session. */
public class ContentRequest {
    public String contentPosId;
    public String contentPosName;
    public ArrayList<String> channelIds;
    public String sessionId;

    public ContentRequest(String contentPosId, String contentPosName) {
        this.contentPosId = contentPosId;
        this.contentPosName = contentPosName;
    }
}
