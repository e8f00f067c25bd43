// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): one item of a content channel.
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();
}
