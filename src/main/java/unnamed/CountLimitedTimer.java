/*
 * Runs a countdown timer for a limited number of rounds. The remaining field counts the rounds
 * left, and started stops resume from reaching the base timer twice. When a round ends, onFinish
 * lowers the count, starts the next round through reset followed by resume, and reports the count
 * to onRemainingChanged, which subclasses can override. The pause, reset, stop and markStopped
 * methods clear started so that a later resume runs again.
 */
package unnamed;

public class CountLimitedTimer extends BaseCountDownTimer {
    public static final int UNLIMITED = Integer.MAX_VALUE;
    private int remaining;
    private boolean started;

    public CountLimitedTimer(long j, long j2) {
        this(j, j2, Integer.MAX_VALUE);
    }

    /**
     * Reset has to come first because it clears started; without it resume would return early and
     * the next round would not start.
     */
    private void restart() {
        reset();
        resume();
    }

    @Override
    public final synchronized BaseCountDownTimer pause() {
        this.started = false;
        return super.pause();
    }

    // Restarts after each round until the remaining count runs out; UNLIMITED repeats forever.
    @Override
    public final void onFinish(long j) {
        int i = this.remaining;
        if (i == Integer.MAX_VALUE) {
            restart();
            onRemainingChanged(Integer.MAX_VALUE);
            return;
        }
        // With a limit of 3, the first finish leaves 2 and restarts, the second leaves 1 and
        // restarts, and the third reports 0 and stops, which makes three rounds in all.
        int i2 = i - 1;
        this.remaining = i2;
        if (i2 > 0) {
            restart();
            onRemainingChanged(this.remaining);
        } else {
            onRemainingChanged(0);
            markStopped();
        }
    }

    public void onRemainingChanged(int i) {
    }

    @Override
    public void onTick(long j) {
    }

    public void startTimer() {
        resume();
    }

    public void stopTimer() {
        pause();
    }

    public CountLimitedTimer(long j, long j2, int i) {
        super(j, j2);
        this.started = false;
        this.remaining = i;
    }

    @Override
    public final synchronized BaseCountDownTimer resume() {
        // A second start while running returns this and leaves the base timer untouched.
        if (this.started) {
            return this;
        }
        this.started = true;
        return super.resume();
    }

    @Override
    public final synchronized void reset() {
        super.reset();
        this.started = false;
    }

    public void markStopped() {
        this.started = false;
    }

    @Override
    public final synchronized void stop() {
        super.stop();
        this.started = false;
    }
}
