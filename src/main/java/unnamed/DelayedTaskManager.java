package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Delayed tasks on the main thread; cancelAll drops every one still waiting. */
public class DelayedTaskManager {
    private static volatile DelayedTaskManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DelayedTaskManager getInstance() {
        if (instance == null) {
            synchronized (DelayedTaskManager.class) {
                if (instance == null) {
                    instance = new DelayedTaskManager();
                }
            }
        }
        return instance;
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }
}
