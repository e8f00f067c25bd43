// Stand-in for the Tencent GDT ad SDK (com.qq.e): video ad options.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
