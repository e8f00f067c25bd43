/*
 * Dialog base that sets the window's navigation bar to the color_000000 resource in init, and lets
 * callers close it through callDismiss without the exit animation.
 */
package com.syvetor.drama.base

import android.content.Context

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R

abstract class NavBarColor000000Dialog(context: Context, themeId: Int) :
    AnimationDialog(context, themeId) {
    override fun init() {
        window?.let { w ->
            BarUtils.setNavBarColor(
                w,
                ContextCompat.getColor(w.context, R.color.color_000000)
            )
        }
    }

    /** 不播放退出动画直接关闭 */
    fun dismissNoAnimation() {
        callDismiss()
    }
}
