package unnamed

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.util.UserUtil

/** The main page's new-user ad for the double-reward sources (1001, 1002, 1003, 1005): whether it applies, and loading it. */
class AdManagerHolder private constructor() {

    fun canShow(source: Int): Boolean =
        UserUtil.isSource1001(source) || UserUtil.isSource1002(source) || UserUtil.isSource1003(source) || UserUtil.isSource1005(source)

    fun showAd(activity: Activity, key: String) {
        ACompareLoadCenter.instance.startLoading(key, activity)
    }

    companion object {
        private val holder = AdManagerHolder()

        @JvmStatic
        fun get(): AdManagerHolder = holder
    }
}
