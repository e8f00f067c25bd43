/*
 * Debounces checks on the shared handler: each scheduleCheck drops any pending run of the task and
 * reposts it 100 ms later, so a burst of calls yields one run.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DelayedCheckTask extends ExposureStrategy {
    public final Runnable checkTask;

    @Override
    public void scheduleCheck() {
        handler.removeCallbacks(this.checkTask);
        handler.postDelayed(this.checkTask, 100L);
    }

    public DelayedCheckTask(@NotNull Runnable checkTask) {
        this.checkTask = checkTask;
    }
}
