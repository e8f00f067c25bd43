package unnamed

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONObject

/** Reports an event of a page, with the page's name. */
object ActivityReporter {
    @JvmStatic
    fun report(activity: Activity, event: String) {
        ComponentManager.getInstance().getStatProvider().trackEvent(event, JSONObject().put("page", activity.javaClass.simpleName))
    }
}
