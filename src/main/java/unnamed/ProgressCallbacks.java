/*
 * Groups two callback contracts: progress reporting through start, update, end and reset, and
 * getting or setting a speed.
 */
package unnamed;

public interface ProgressCallbacks {

    interface ProgressTracker {
        void start(long total);
        void update(long current);
        void end(long total);
        void reset();
    }

    interface SpeedControl {
        int getSpeed();
        void setSpeed(int speed);
    }
}
