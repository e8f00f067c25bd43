package unnamed;

import java.util.Map;

/**
 * 短剧播放组件的事件（播放、暂停、切集、锁定、解锁广告），每个事件都可不处理
 */
public abstract class AdViewParams {

    public interface RewardCallback {
        void onDramaRewardArrived();
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onVideoPaused(Map<String, Object> map) {
    }

    public void onPlayStarted(Map<String, Object> map) {
    }

    public void onDramaChanged(Map<String, Object> map) {
    }

    public void onEpisodeSwitched(int oldIndex, Map<String, Object> map) {
    }

    public void onProgressRestored(int episodeIndex, long position) {
    }

    public boolean checkEpisodeLocked(DramaInfo dramaInfo, int index, Map<String, Object> map) {
        return false;
    }

    public void onRewardAdReady(DramaInfo dramaInfo, RewardCallback callback, Map<String, Object> map) {
    }
}
