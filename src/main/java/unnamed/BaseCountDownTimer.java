package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停、恢复的倒计时：每隔 countDownInterval 回调 onTick，到时回调 onFinish
 */
public abstract class BaseCountDownTimer {
    private static final int MSG_TICK = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    private long millisRemaining;
    private long stopTimeInFuture;
    private boolean paused = true;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (BaseCountDownTimer.this) {
                if (paused) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    paused = true;
                    millisRemaining = 0;
                    onFinish(millisInFuture);
                } else {
                    onTick(left);
                    sendMessageDelayed(obtainMessage(MSG_TICK), Math.min(left, countDownInterval));
                }
            }
        }
    };

    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisRemaining = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(long millisInFuture);

    public synchronized BaseCountDownTimer resume() {
        if (!paused) {
            return this;
        }
        paused = false;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisRemaining;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public synchronized BaseCountDownTimer pause() {
        if (!paused) {
            millisRemaining = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
            paused = true;
            handler.removeMessages(MSG_TICK);
        }
        return this;
    }

    public synchronized void reset() {
        handler.removeMessages(MSG_TICK);
        paused = true;
        millisRemaining = millisInFuture;
    }

    public synchronized void stop() {
        handler.removeMessages(MSG_TICK);
        paused = true;
    }
}
