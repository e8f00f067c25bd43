/*
 * Holds a Runnable that takes the activity returned by manager.ll1l11l() and, when it is non-null,
 * passes it to manager.lIii1i, plus the strategy object that wraps this Runnable.
 */
package unnamed

import android.app.Activity
import com.bytedance.applog.exposure.ViewExposureManager
import com.bytedance.bdtracker.p0

class ExposureController(@JvmField val manager: ViewExposureManager) {

    /**
     * 曝光任务
     */
    @JvmField
    val exposureTask = Runnable {
        manager.ll1l11l()?.let { activity: Activity ->
            manager.lIii1i(activity)
        }
    }

    /**
     * 曝光检查策略
     */
    @JvmField
    var strategy: ExposureStrategy = DelayedCheckTask(exposureTask)

    /**
     * 设置曝光模式
     * @param mode p0?
     */
    fun setMode(mode: p0?) {
        // THROTTLE selects a Debouncer; any other mode, null included, falls back to the default
        // DelayedCheckTask.
        strategy = when (mode) {
            p0.THROTTLE ->
                Debouncer(exposureTask)

            else ->
                DelayedCheckTask(exposureTask)
        }
    }
}
