// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): feed ad request parameters.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public final int width;

    RequestParameters(int width) {
        this.width = width;
    }

    public static class Builder {
        private int width;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(width);
        }
    }
}
