/*
 * Coalesces check requests so checkTask runs once, 500 ms after the first request of each burst.
 */
package unnamed

class Debouncer(@JvmField val checkTask: Runnable) : ExposureStrategy() {
    // 为 false 时表示已有检查在等待执行，期间的新请求被忽略
    @JvmField
    @Volatile
    var ready = true

    override fun scheduleCheck() {
        if (ready) {
            ready = false
            handler.removeCallbacks(checkTask)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    checkTask.run()
                    // Reopening only after the check means requests made while it runs are dropped
                    // too.
                    ready = true
                }
            }, 500)
        }
    }
}
