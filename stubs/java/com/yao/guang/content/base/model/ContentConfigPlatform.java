// Stand-in for the vendor ad SDK (com.yao.guang): content platforms a ContentConfig can name.
package com.yao.guang.content.base.model;

public enum ContentConfigPlatform {
    CSJ_INFO("CSJ_INFO");

    public final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }
}
