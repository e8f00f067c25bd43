package unnamed

import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONObject

/** Reports a tap on a main-page tab to statistics. */
object TabClickTracker {
    @JvmStatic
    fun track(position: Int) {
        val properties = JSONObject().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), position)
        ComponentManager.getInstance().getStatProvider().trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), properties)
    }
}
