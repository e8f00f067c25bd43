package com.syvetor.basis.base.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/** An activity over a see-through window: [activityBackgroundColor] on the window, [backgroundColor] on the page. */
abstract class BaseTransparentActivity : AppCompatActivity() {

    @ColorRes
    protected open fun activityBackgroundColor(): Int = android.R.color.transparent

    @ColorRes
    protected open fun backgroundColor(): Int = android.R.color.transparent

    protected open fun initBeforeContentView() {
    }

    /** The page itself (the content view), over the window background. */
    protected val baseContentMain: android.view.View
        get() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    protected abstract fun layoutResID(): Int

    protected abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBeforeContentView()
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, activityBackgroundColor())))
        setContentView(layoutResID())
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?.setBackgroundColor(ContextCompat.getColor(this, backgroundColor()))
        initView()
    }
}
