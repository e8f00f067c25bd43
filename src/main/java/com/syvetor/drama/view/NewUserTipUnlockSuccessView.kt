/*
 * Shows a popup overlay to new users, built by inflating its layout into this FrameLayout. Each
 * attach to a window sends an exposure event through DramaTrackUtils. A tap on the close view
 * sends a popup event, then calls dismissListener so the owner can remove the view. Construction
 * also paints the host activity's navigation bar with R.color.color_000000. A caller can position
 * the animator view with setTopMargin.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class NewUserTipUnlockSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var rootView: View

    private val activity: Activity?
        get() {
            val act: Activity? = context as? Activity
            return act ?: ActivityUtils.getActivityByContext(context)
        }

    private val tipRootCl by lazy { rootView.findViewById<ViewGroup>(R.id.tip_root_cl) }
    private val closeView by lazy { rootView.findViewById<View>(R.id.close_v) }
    /**
     * Declared non-null, so the layout must contain R.id.animator_view with this exact type.
     */
    private val animatorView: KSNewUserTipAnimatorView by lazy { rootView.findViewById<KSNewUserTipAnimatorView>(R.id.animator_view) }
    var dismissListener: OnDismissListener? = null

    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip_kuaishou, this, true)
        // swallow clicks so they don't reach the views underneath
        tipRootCl?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The tracking event is sent before notifyDismiss, so it goes out even if the listener
        // removes this view; the click is then reported to auto-tracking.
        closeView?.setOnClickListener {
            DramaTrackUtils.trackStatePopup51(
                DramaItem().apply { dramaSourceType = 2 },
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                0,
                "",
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            notifyDismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // When no Activity can be resolved, the navigation bar color is left unchanged.
        activity?.apply {
            BarUtils.setNavBarColor(this, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    /**
     * Requires the animator view's parent to be a ConstraintLayout, otherwise the cast throws;
     * reassigning layoutParams makes the new margin take effect.
     */
    fun setTopMargin(topMargin: Int) {
        (animatorView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Offsets by the stroke width and truncates toward zero, e.g. topMargin 100 with
            // strokeWidth 2.5 gives 97.5, stored as 97.
            this.topMargin = (topMargin - animatorView.strokeWidth).toInt()
            animatorView.layoutParams = this
        }
    }

    /**
     * Public so owners can dismiss without a tap; it does nothing when no listener is set.
     */
    fun notifyDismiss() {
        dismissListener?.onDismiss(this)
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda; the view passed in is this popup.
     */
    fun interface OnDismissListener {
        fun onDismiss(selfView: View)
    }

    /**
     * Runs on every attach, so removing and re-adding the view sends the exposure event again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DramaTrackUtils.trackPopup50(
            DramaItem().apply { dramaSourceType = 2 },
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            0,
            "",
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
    }

    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

}
