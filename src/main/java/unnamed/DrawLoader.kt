package unnamed

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/** Builds the content SDK's draw (full-screen video) widget. */
class DrawLoader {

    fun createDrawWidget(enableRefresh: Boolean, progressBarStyle: Int, data: DrawWidgetData): DrawWidget {
        val widget = DPSdk.factory().createDraw(
            DPWidgetDrawParams.obtain().enableRefresh(enableRefresh).progressBarStyle(progressBarStyle)
        )
        return DrawWidget(widget, data)
    }

    /** The built widget: its page, shown or hidden with the screen that holds it. */
    class DrawWidget(private val widget: IDPWidget?, val data: DrawWidgetData) {
        var isResumed = false
            private set

        fun getFragment(): Fragment? = widget?.fragment

        fun resume() {
            isResumed = true
        }

        fun pause() {
            isResumed = false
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
