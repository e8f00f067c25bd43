// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): content (CPU) channel request.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    public String customUserId;
    public CpuLpFontSize lpFontSize;
    public boolean lpDarkMode;
    public String city;
    public int listScene;
    public String subChannelId;

    public static class Builder {
        private final CPUAdRequest r = new CPUAdRequest();

        public Builder setCustomUserId(String id) {
            r.customUserId = id;
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize size) {
            r.lpFontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            r.lpDarkMode = dark;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            r.city = city;
            return this;
        }

        public Builder setListScene(int scene) {
            r.listScene = scene;
            return this;
        }

        public Builder setSubChannelId(String id) {
            r.subChannelId = id;
            return this;
        }

        public CPUAdRequest build() {
            return r;
        }
    }
}
