/*
 * Abstract pausable timer that calls onTick at a fixed interval until elapsed time reaches the
 * total, then calls onFinish. Elapsed time builds up in slices: each tick and each pause adds the
 * time since startTime and moves startTime to now, so time spent paused never counts. Ticks are
 * driven by Handler messages, so counting starts only when resume is called, and pause and stop
 * remove pending messages. The handler and the public methods share state under the instance
 * monitor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class IntervalTimer {
    private static final int MSG_TICK = 1;
    private long startTime;
    private long elapsedTime = 0;
    private boolean paused = false;
    /**
     * Each tick adds the time since the last mark to elapsedTime, then either finishes or
     * schedules the next tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (IntervalTimer.this) {
                // A tick that is handled after pause or stop is dropped.
                if (IntervalTimer.isPaused(IntervalTimer.this)) {
                    return;
                }
                long pre = IntervalTimer.getStartTime(IntervalTimer.this);
                IntervalTimer.setStartTime(IntervalTimer.this, SystemClock.elapsedRealtime());
                IntervalTimer.addElapsed(IntervalTimer.this, IntervalTimer.getStartTime(IntervalTimer.this) - pre);
                if (IntervalTimer.getTotalTime(IntervalTimer.this) <= IntervalTimer.getElapsedTime(IntervalTimer.this)) {
                    IntervalTimer.this.onFinish(IntervalTimer.getElapsedTime(IntervalTimer.this));
                } else {
                    IntervalTimer.this.onTick(IntervalTimer.getElapsedTime(IntervalTimer.this));
                    long time2Tick = IntervalTimer.getTotalTime(IntervalTimer.this) - IntervalTimer.getElapsedTime(IntervalTimer.this);
                    // keep the next tick aligned to the interval grid
                    if (time2Tick > IntervalTimer.getInterval(IntervalTimer.this)) {
                        time2Tick = (IntervalTimer.getStartTime(IntervalTimer.this) + IntervalTimer.getInterval(IntervalTimer.this)) - SystemClock.elapsedRealtime();
                        time2Tick -= IntervalTimer.getElapsedTime(IntervalTimer.this) % IntervalTimer.getInterval(IntervalTimer.this);
                    }
                    // Handling time can make the delay negative; adding whole intervals moves it
                    // to the next grid point in the future.
                    while (time2Tick < 0) {
                        time2Tick += IntervalTimer.getInterval(IntervalTimer.this);
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK), time2Tick);
                }
            }
        }
    };
    private final long totalTime;
    private final long interval;

    /**
     * These static accessors let the handler read and write the timer's fields; the handler calls
     * them while it holds the instance lock.
     */
    public static long addElapsed(IntervalTimer intervalTimer, long add) {
        long elapsed = intervalTimer.elapsedTime + add;
        intervalTimer.elapsedTime = elapsed;
        return elapsed;
    }

    public static long getStartTime(IntervalTimer intervalTimer) {
        return intervalTimer.startTime;
    }

    public static long getTotalTime(IntervalTimer intervalTimer) {
        return intervalTimer.totalTime;
    }

    public static long getElapsedTime(IntervalTimer intervalTimer) {
        return intervalTimer.elapsedTime;
    }

    public static long setStartTime(IntervalTimer intervalTimer, long startTime) {
        intervalTimer.startTime = startTime;
        return startTime;
    }

    public static boolean isPaused(IntervalTimer intervalTimer) {
        return intervalTimer.paused;
    }

    public static long getInterval(IntervalTimer intervalTimer) {
        return intervalTimer.interval;
    }

    public IntervalTimer(long totalTime, long interval) {
        this.totalTime = totalTime;
        this.interval = interval;
    }

    /**
     * Repeated calls do nothing. The first call adds the running slice and reports it through
     * onTick, so listeners see the exact moment of the pause.
     */
    public synchronized IntervalTimer pause() {
        if (this.paused) {
            return this;
        }
        this.paused = true;
        this.handler.removeMessages(MSG_TICK);
        long pre = this.startTime;
        this.startTime = SystemClock.elapsedRealtime();
        this.elapsedTime += this.startTime - pre;
        onTick(this.elapsedTime);
        return this;
    }

    /**
     * Also starts the timer. If the total has already been reached, onFinish fires at once and
     * nothing is scheduled; otherwise an immediate tick message starts the cycle.
     */
    public synchronized IntervalTimer resume() {
        this.paused = false;
        if (this.totalTime <= this.elapsedTime) {
            onFinish(this.elapsedTime);
            return this;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.handler.sendMessage(this.handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Clears the counted time and the paused flag but leaves startTime and any pending tick as
     * they are.
     */
    public synchronized void reset() {
        this.elapsedTime = 0;
        this.paused = false;
    }

    /**
     * While running, adds the live slice since startTime to the time already counted.
     */
    public final synchronized long getCurrentElapsed() {
        return this.paused ? this.elapsedTime : (this.elapsedTime + SystemClock.elapsedRealtime()) - this.startTime;
    }

    /**
     * Unlike pause, this does not add the running slice or call onTick, so elapsedTime keeps its
     * value from the last tick.
     */
    public synchronized void stop() {
        this.paused = true;
        this.handler.removeMessages(MSG_TICK);
    }

    public abstract void onFinish(long elapsed);

    public abstract void onTick(long elapsed);
}
