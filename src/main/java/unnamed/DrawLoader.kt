package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawViewFactory
import com.bytedance.sdk.dp.IDPWidget

/** Builds the content SDK's draw (full-screen video) widget. */
class DrawLoader {

    fun createDrawWidget(enableRefresh: Boolean, progressBarStyle: Int, data: DrawWidgetData): DrawWidget {
        val params = DPWidgetDrawParams.obtain().enableRefresh(enableRefresh).progressBarStyle(progressBarStyle)
        if (data is DrawWidgetFactory) {
            params.viewFactory(ViewFactory(data))
        }
        return DrawWidget(DPSdk.factory().createDraw(params), data)
    }

    /** Hands the widget's view requests and item events to the program's [DrawWidgetFactory]. */
    private class ViewFactory(private val factory: DrawWidgetFactory) : IDPDrawViewFactory {
        override fun createView(parent: ViewGroup): View = factory.createView(parent)

        override fun bindView(view: View, links: MutableList<String>, count: Int, position: Int, gravity: Int, info: MutableMap<String, Any>) {
            val slot = if (gravity == IDPDrawViewFactory.TOP) DrawWidgetFactory.DrawWidgetSlot.TOP else DrawWidgetFactory.DrawWidgetSlot.BOTTOM
            factory.bindView(view, links, count, position, slot, info)
        }

        override fun onClick(info: MutableMap<String, Any>) = factory.onClick(info)

        override fun onExposed(info: MutableMap<String, Any>) = factory.onExposed(info)
    }

    /** The built widget: its page, shown or hidden with the screen that holds it. */
    class DrawWidget(private val widget: IDPWidget?, val data: DrawWidgetData) {
        var isResumed = false
            private set

        fun getFragment(): Fragment? = widget?.fragment

        fun resume() {
            isResumed = true
            widget?.fragment?.onHiddenChanged(false)
        }

        fun pause() {
            isResumed = false
            widget?.fragment?.onHiddenChanged(true)
        }

        fun destroy() {
            isResumed = false
            widget?.destroy()
        }

        fun refresh() {
            widget?.refresh()
        }
    }
}
