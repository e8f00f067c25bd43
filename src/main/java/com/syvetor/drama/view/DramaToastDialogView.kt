package com.syvetor.drama.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import unnamed.DimenUtils

/**
 * 页面中央的提示：显示 [showToast] 的文字一段时间后淡出
 */
class DramaToastDialogView(context: Context) : AppCompatTextView(context) {

    init {
        setTextColor(Color.WHITE)
        setBackgroundColor(0xB3000000.toInt())
        gravity = Gravity.CENTER
        val padding = DimenUtils.getPixelSize(R.dimen.gz_dp_8)
        setPadding(padding * 2, padding, padding * 2, padding)
    }

    fun showToast(text: String, showDuration: Long, fadeDuration: Long) {
        val activity = ActivityUtils.getActivityByContext(context) ?: return
        val decor = activity.window.decorView as? ViewGroup ?: return
        this.text = text
        decor.addView(
            this,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        postDelayed({
            animate().alpha(0f).setDuration(fadeDuration).withEndAction { decor.removeView(this) }.start()
        }, showDuration)
    }
}
