/*
 * Inflates the red-pocket loading layout into this FrameLayout, sets its description text and
 * makes the view swallow clicks while reporting them to Sensors Data. The Lottie and text views
 * are looked up lazily; callers start the animation with playAnimation and store a Boolean
 * callback through the listener accessors.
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

/**
 * 新用户红包弹窗 - loadingView
 */
class NewUserRedPocketLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    private var loadingListener: ((Boolean) -> Unit)? = null
    /**
     * These lazy lookups read loadingView, so touching them before the init block assigns it makes
     * lateinit throw.
     */
    private val lottieAnimationView: LottieAnimationView? by lazy {
        loadingView.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
    }

    private val tvDesc: TextView? by lazy {
        loadingView.findViewById<TextView>(R.id.tv_desc)
    }

    private lateinit var loadingView: View

    init {
        // With attachToRoot true, inflate returns this FrameLayout itself, so the click listener
        // below covers the whole view.
        loadingView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_red_pocket_loading, this, true)

        tvDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // 消费点击事件并上报埋点
        loadingView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Uses the context when it is an Activity, otherwise ActivityUtils resolves one, which may be
     * null.
     */
    private fun getActivity(): Activity? {
        return if(context is Activity) {
            context as Activity
        } else {
            ActivityUtils.getActivityByContext(context)
        }
    }

    fun getLoadingListener(): ((Boolean) -> Unit)? {
        return loadingListener
    }

    fun setLoadingListener(listener: ((Boolean) -> Unit)?) {
        this.loadingListener = listener
    }

    fun playAnimation() {
        lottieAnimationView?.playAnimation()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
