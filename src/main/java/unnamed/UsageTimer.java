/*
 * Runs a task once after a start delay and then every interval, driven by Handler messages on the
 * looper of the thread that built the timer. Whether the first run ever happened is kept in
 * SharedPreferences, so the start delay applies only until that run is recorded; after that,
 * resume waits a full interval instead. start must be called before tick, resume or any queued
 * tick, since they all run task.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class UsageTimer {
    private static final int MSG_RESET = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_WAIT = 2;
    private static final int MSG_TICK = 3;
    /**
     * Bound to the constructing thread's Looper, so the timer must be built on a thread that has
     * one, and task runs on that thread.
     */
    private Handler handler = new TimerHandler();
    private long startDelayMillis;
    private long intervalMillis;
    private Runnable task;
    private boolean paused;
    private SharedPreferencesHelper prefStore;
    private boolean hasUploadedFirstTime;

    public UsageTimer() {
        prefStore = new SharedPreferencesHelper(ContextHolder.getContext(), "SENSORS_DATA_CONST");
        hasUploadedFirstTime = prefStore.getBooleanOrDefault("has_upload_alive_times_first_time", false);
        paused = true;
    }

    /**
     * Runs the task at once and leaves the timer paused; resume must be called to schedule further
     * runs.
     */
    public void tick() {
        stop();
        task.run();
        if (!hasUploadedFirstTime) markFirstUpload();
    }

    private void markFirstUpload() {
        hasUploadedFirstTime = true;
        prefStore.saveBoolean("has_upload_alive_times_first_time", true);
        AppLog.log("UsageTimer", "第一次上报心跳埋点完成");
    }

    /**
     * Only pending ticks are removed; setting paused lets the next resume schedule again.
     */
    public void stop() {
        handler.removeMessages(MSG_TICK);
        AppLog.log("UsageTimer", "");
        paused = true;
    }

    public void start(Runnable task, long startDelayMillis, long intervalMillis) {
        this.task = task;
        this.startDelayMillis = startDelayMillis;
        this.intervalMillis = intervalMillis;
        resume();
    }

    public void resume() {
        // The paused check means a second resume while running schedules nothing extra.
        if (paused) {
            if (!hasUploadedFirstTime) {
                handler.sendEmptyMessage(MSG_STOP);
            } else {
                handler.sendEmptyMessage(MSG_WAIT);
            }
        }
        AppLog.log("UsageTimer", "计时开始/恢复");
        paused = false;
    }

    public class TimerHandler extends Handler {
        private TimerHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP: {
                    // the first tick carries the start delay in arg1
                    Message _msg = Message.obtain();
                    _msg.what = MSG_TICK;
                    _msg.arg1 = (int) startDelayMillis;
                    sendMessageDelayed(_msg, startDelayMillis);
                    break;
                }
                case MSG_WAIT:
                    sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;
                case MSG_TICK:
                    task.run();
                    // Only the first tick carries the start delay in arg1, while interval ticks
                    // carry 0; the persisted flag keeps the record to a single write.
                    if (!hasUploadedFirstTime && msg.arg1 == (int) startDelayMillis)
                        markFirstUpload();
                    sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;
                // Restarts the interval countdown from now by dropping any pending tick.
                case MSG_RESET:
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;
            }
        }
    }
}
