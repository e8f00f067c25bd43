package unnamed

import android.view.View
import android.view.ViewGroup

object WebViewUtils {
    /** Removes [view] from its parent, if it has one. */
    @JvmStatic
    fun detach(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
