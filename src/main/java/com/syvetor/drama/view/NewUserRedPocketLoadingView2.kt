/*
 * Shows a full-screen overlay with a Lottie animation and a description line, built by inflating a
 * layout into this FrameLayout. The description text is set once during construction. The
 * animation starts only when a caller invokes playAnimation. Taps on the overlay are consumed and
 * reported to click tracking.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.StringDecryptor

class NewUserRedPocketLoadingView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var rootView: View

    /**
     * Resolved on every read: the context itself when it is an Activity, otherwise whatever
     * ActivityUtils finds behind it; may be null.
     */
    private val activity: Activity?
        get() {
            val act: Activity? = context as? Activity
            return act ?: ActivityUtils.getActivityByContext(context)
        }

    /**
     * Both lookups run on first access, so rootView must already be assigned in init before either
     * is touched.
     */
    private val lottieView by lazy { rootView.findViewById<LottieAnimationView>(R.id.lottie_animation_view) }
    private val tvDesc by lazy { rootView.findViewById<TextView>(R.id.tv_desc) }

    var listener: ((cancel: Boolean) -> Unit)? = null

    init {
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so rootView is this FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_red_pocket_loading2, this, true)
        // swallow clicks so they don't reach the views underneath
        rootView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Must be called explicitly; nothing here starts playback on attach or show.
     */
    fun playAnimation() {
        lottieView?.playAnimation()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

}
