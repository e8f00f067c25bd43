// Stand-in for the vendor ad SDK (com.yao.guang): config of one content (news/drama) page.
package com.yao.guang.content.base.model;

import java.util.ArrayList;

public class ContentConfig {
    public String sourceId;
    public String platform;
    public String type;
    public String style;
    public String contentPosId;
    public String contentPosName;
    public String prdId;
    public ArrayList<String> channelIds;
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
