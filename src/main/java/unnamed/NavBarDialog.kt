/*
 * Dialog base that colors the navigation bar black through BarUtils when its window style is
 * initialized.
 */
package unnamed

import android.content.Context

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.WindowStyleDialog
import com.syvetor.drama.R

/**
 * 将导航栏设为黑色的弹窗基类
 */
abstract class NavBarDialog(context: Context, theme: Int) : WindowStyleDialog(
    context, theme
) {

    override fun initWindowStyle() {
        val window = window
        // Does nothing when the dialog has no window.
        if (window != null) {
            BarUtils.setNavBarColor(window, ContextCompat.getColor(window.context, R.color.color_000000))
        }
    }
}
