/*
 * Base dialog that calls overridable hooks in a fixed order: setup hooks after the layout is set,
 * onPreShow and onResume around the real show, and onHide, onDismissing and onDismiss before the
 * window closes.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

import com.syvetor.drama.R

abstract class ActivityDialog(activity: Activity) :
    NavBarDialog(activity, R.style.drama_common_animation_dialog2) {
    var touchListener: MovieTicketBalanceBean? = null

    var leftTouchCallback: ((IntArray?, IntArray?) -> Unit)? = null
    var rightTouchCallback: ((IntArray?, IntArray?) -> Unit)? = null

    open fun getLayoutId(): Int = 0

    open fun getLayoutRes(): Int = getLayoutId()

    /** 布局设置后依次调用 */
    open fun onCreate() {}

    open fun onCreateView() {}

    open fun onInitViews() {}

    open fun initViews() {}

    /** 展示前、展示后 */
    open fun onPreShow() {}

    open fun onResume() {}

    open fun onPositionReady() {}

    /** dismiss() 依次经过 onHide、onDismissing、onDismiss，最后关闭窗口 */
    open fun onHide() {
        onDismissing()
    }

    open fun onDismissing() {
        onDismiss()
    }

    open fun onDismiss() {
        // The window closes only here, so an override in the chain that skips super leaves the
        // dialog open.
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses supply the layout by overriding getLayoutId or getLayoutRes; both default to
        // 0.
        setContentView(getLayoutRes())
        onCreate()
        onCreateView()
        onInitViews()
        initViews()
    }

    override fun show() {
        onPreShow()
        super.show()
        onResume()
        // Posted to the decor view, so it runs after show() returns; skipped when there is no
        // window.
        window?.decorView?.post { onPositionReady() }
    }

    override fun dismiss() {
        onHide()
    }
}
