/*
 * Shows a cancellable animated dialog with fixed texts, an expiry line, a price and three tappable
 * actions, and hands each action to a Runnable the caller supplies. The openNowPrice and
 * expireTime setters store their value and update the views only when those already exist, and
 * init applies the stored values once it has looked the views up, so callers may set them before
 * or after init. The close icon and the cancel text dismiss first and then run their callback. The
 * confirm button runs onPayCallback without dismissing. Every click is reported to
 * SensorsDataAutoTrackHelper after its callback.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.StringDecryptor

/**
 * 挽留弹窗
 */
class DramaInnerBuyStayDialog(activity: Activity) :
    AnimationDialog(activity, R.style.drama_common_animation_dialog2) {
    /**
     * These stay null until init assigns them, so a setter called before that only stores the
     * field.
     */
    private var titleDescTv: TextView? = null
    private var expireTimeTv: TextView? = null
    private var freeDramaNumTv: TextView? = null
    private var openNowPriceTv: TextView? = null

    var activity: Activity = activity
    var onCloseCallback: Runnable? = null
    var onPayCallback: Runnable? = null
    var onLeaveCallback: Runnable? = null
    var onShowCallback: Runnable? = null

    override fun getLayoutResource(): Int =
        R.layout.gz_drama_inner_buy_stay_dialog

    override fun callDismiss() {
        super.callDismiss()
    }

    override fun show() {
        super.show()
        // The callback runs after the base show, so it sees the dialog already showing.
        if (onShowCallback != null)
            onShowCallback!!.run()
    }

    override fun init() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.title_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.sure_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_text_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.free_drama_num_desc)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_price_tv_unit)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expireTimeTv = findViewById(R.id.expire_time_tv)
        expireTimeTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        freeDramaNumTv = findViewById(R.id.free_drama_num_tv)
        freeDramaNumTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        titleDescTv = findViewById(R.id.title_desc_tv)
        openNowPriceTv = findViewById(R.id.open_now_price_tv)
        // The setter cannot reach views that were still null, so a value set earlier is applied
        // here. An empty expireTime keeps the default expiry text and leaves the title description
        // untouched.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.text = expireTime
            // The title description is blanked when expireTime matches this decrypted constant,
            // and is filled with the other decrypted text otherwise.
            if (StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) == expireTime
            ) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }
        }
        // A price set before init is applied here. If it was never set, the text becomes an empty
        // string.
        openNowPriceTv?.text = openNowPrice
        findViewById<View>(R.id.close_iv)?.setOnClickListener(View.OnClickListener { v ->
            dismiss()
            if (onCloseCallback != null) {
                onCloseCallback!!.run()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // This handler does not dismiss, so the dialog stays open unless onPayCallback closes it.
        findViewById<View>(R.id.sure_tv)?.setOnClickListener(View.OnClickListener { v ->
            if (onPayCallback != null) {
                onPayCallback!!.run()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        val cancelTv = findViewById<TextView>(R.id.cancel_tv)
        cancelTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Like close, cancel dismisses before it runs its own callback, onLeaveCallback.
        cancelTv?.setOnClickListener(View.OnClickListener { v ->
            dismiss()
            if (onLeaveCallback != null) {
                onLeaveCallback!!.run()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    var openNowPrice: String = ""
        set(openNowPrice) {
            field = openNowPrice
            openNowPriceTv?.text = openNowPrice
        }

    var expireTime: String = ""
        set(expireTime) {
            field = expireTime
            // This repeats init's check but has no empty guard. For example, setting "" after init
            // blanks expireTimeTv, while the same empty value at init time keeps the default text.
            if (StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) == expireTime
            ) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }
            expireTimeTv?.text = expireTime
        }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
