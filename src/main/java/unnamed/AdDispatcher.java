package unnamed;

import android.os.Handler;
import android.os.Looper;

// Runs ad tasks on the main thread and keeps whether a reward video is on screen
public class AdDispatcher {
    private static final AdDispatcher INSTANCE = new AdDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean rewardVideoActive;

    public static AdDispatcher getInstance() {
        return INSTANCE;
    }

    public void postAdTask(String slotId, Runnable task) {
        handler.post(task);
    }

    public void onAdStatusChanged(String slotId) {
    }

    public void setRewardVideoActive(boolean active) {
        rewardVideoActive = active;
    }

    public boolean isRewardVideoActive() {
        return rewardVideoActive;
    }
}
