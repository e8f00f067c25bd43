package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells a float window which activity is in front, so it follows the user from page to page. */
class FloatWindowLifecycleCallbacks(private val window: FloatWindowApi) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) = window.onActivityStarted(activity)

    override fun onActivityResumed(activity: Activity) = window.onActivityChanged(activity)

    override fun onActivityPaused(activity: Activity) = window.onPageLeave(activity)

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
