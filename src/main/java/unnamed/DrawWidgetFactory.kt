package unnamed

import android.view.View
import android.view.ViewGroup

/** Makes and binds the views a draw widget shows over its videos, and hears the widget's events. */
interface DrawWidgetFactory : DrawWidgetData {

    enum class DrawWidgetSlot { TOP, BOTTOM }

    fun createView(parent: ViewGroup): View

    fun bindView(
        view: View,
        linkList: MutableList<String>,
        datasCount: Int,
        position: Int,
        gravity: DrawWidgetSlot,
        engineInfo: Map<String, Any>
    )

    fun onClick(params: Map<String, Any>?)

    fun onExposed(params: Map<String, Any>)

    fun onEvent(event: Int, params: Map<String, Any>?)

    fun onRecycle()

    fun onDataUpdated(params: Map<String, Any>)
}
