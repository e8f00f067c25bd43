package com.syvetor.basis.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationSet

/** A dialog built from [getLayoutResource] that plays [getInAnimation] on show and [getOutAnimation] before dismissing. */
abstract class AnimationDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    private var rootView: View? = null
    private var dismissing = false

    protected abstract fun getLayoutResource(): Int

    protected abstract fun init()

    protected open fun getInAnimation(): AnimationSet? = null

    protected open fun getOutAnimation(): AnimationSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(getLayoutResource(), null)
        rootView = view
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        init()
    }

    override fun onStart() {
        super.onStart()
        dismissing = false
        getInAnimation()?.let { rootView?.startAnimation(it) }
    }

    override fun dismiss() {
        val view = rootView
        val animation = if (isShowing && view != null) getOutAnimation() else null
        if (animation == null) {
            callDismiss()
            return
        }
        if (dismissing) return
        dismissing = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(a: Animation?) {}
            override fun onAnimationRepeat(a: Animation?) {}
            override fun onAnimationEnd(a: Animation?) {
                callDismiss()
            }
        })
        view!!.startAnimation(animation)
    }

    /** Really closes the dialog (after the out animation). */
    protected open fun callDismiss() {
        dismissing = false
        super.dismiss()
    }
}
