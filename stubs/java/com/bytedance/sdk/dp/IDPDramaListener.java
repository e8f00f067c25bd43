// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): events of the drama detail widget (episode play, pause, change, end, lock); every method optional.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
        void onDramaRewardArrived();
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }

    public void onDPPageChange(int position, Map<String, Object> map) {
    }

    public void onDPSeekTo(int position, long timeMs) {
    }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {
    }
}
