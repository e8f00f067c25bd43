package com.syvetor.basis.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.syvetor.basis.R

/** A small loading box (spinner and an optional hint) on a [boxColor] background. */
open class LoadingV2Dialog @JvmOverloads constructor(context: Context, private val boxColor: Int = 0x99000000.toInt()) :
    Dialog(context) {

    private var hint: CharSequence = ""
    private var hintView: TextView? = null
    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.basis_loading_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<View>(R.id.basis_loading_box).background =
            GradientDrawable().apply { setColor(boxColor); cornerRadius = 12 * context.resources.displayMetrics.density }
        hintView = findViewById(R.id.basis_loading_hint)
        setHint(hint)
        setImageUrl(imageUrl)
    }

    /** An image from [url] as the box's background; the plain box when there is none. */
    fun setImageUrl(url: String?) {
        imageUrl = url
        val box = findViewById<View>(R.id.basis_loading_box) ?: return
        if (url.isNullOrEmpty()) return
        Glide.with(box).load(url).into(object : CustomViewTarget<View, Drawable>(box) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) { view.background = resource }
            override fun onLoadFailed(errorDrawable: Drawable?) {}
            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }

    fun setHint(text: CharSequence?) {
        hint = text ?: ""
        hintView?.let {
            it.text = hint
            it.visibility = if (hint.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
