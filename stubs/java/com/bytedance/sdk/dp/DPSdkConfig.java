// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): SDK configuration.
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    public final boolean debug;

    DPSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(debug);
        }
    }
}
