package unnamed

import android.app.Activity
import org.json.JSONObject

/** The floating web window shown over the app's pages; implementations override what they support. */
interface FloatWindowApi {
    fun show(activity: Activity) {}

    fun show(activity: Activity, pageName: String) {
        show(activity)
        onPageChange(activity, pageName)
    }

    /** Opens the window on [activity] and hands [data] to its page. */
    fun open(activity: Activity, data: JSONObject?) {
        show(activity)
        sendEvent(activity, data)
    }

    fun preload(url: String) {}

    fun showWithdrawGuide(type: Int, source: Int, dramaId: String) {}

    fun hide() {}

    /** Hides the window when it is on the page named [pageName]. */
    fun hideFloatWindow(pageName: String) {}

    fun setFloatWindowState(state: String) {}

    fun release() {}

    fun isShowing(): Boolean = false

    fun canShow(activity: Activity): Boolean = false

    fun refresh() {}

    fun onActivityChanged(activity: Activity) {}

    fun onActivityStarted(activity: Activity) {}

    fun onPageChanged(page: Activity, action: String) {}

    fun onPageChange(activity: Activity, pageName: String) {}

    fun onPageLeave(activity: Activity) {}

    fun isPageVisible(activity: Activity): Boolean = false

    fun goBack(): Boolean = false

    fun onLogEvent(activity: Activity, data: JSONObject?) {}

    fun onReport(reportType: Int, adPlacement: Int, sessionId: String) {}

    fun onNavigate(redirectUrl: String) {}

    fun onLoad(url: String) {}

    fun notifyResult(requestCode: Int, resultCode: Int, resultMsg: String) {}

    fun onBuyDone(vipOrMoneyFlag: String) {}

    fun sendEmptyEvent(activity: Activity) {}

    fun sendEvent(activity: Activity, data: JSONObject?) {}

    fun sendMessage(pageName: String) {}
}
