/*
 * Shows a cancellable dialog with an expire time, a price and fixed texts, and passes its close,
 * confirm and cancel taps to callbacks the caller sets. The expireTime and openNowPrice values can
 * be set before or after init: their setters write into any views already bound, and init copies
 * the stored values in once it finds the views. The buttonDesc value reaches the confirm button in
 * onStart, so it replaces the text init gives that button. The onShowCallback runs only after the
 * base show returns.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog

import unnamed.StringDecryptor

class DramaInnerPlayStayDialog(var activity: Activity) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {

    /**
     * These view fields stay null until init binds them, so a setter called earlier only stores
     * its value.
     */
    private var expireTimeTv: TextView? = null
    private var sureTv: TextView? = null

    private var titleDescTv: TextView? = null
    private var openNowPriceTv: TextView? = null

    var onCloseCallback: Runnable? = null

    var onPayCallback: Runnable? = null

    var onShowCallback: Runnable? = null

    var onLookGGUseCallback: Runnable? = null

    /**
     * Applied in onStart rather than init, so any value assigned before the dialog starts wins
     * over the text init writes to sure_tv.
     */
    var buttonDesc: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    var openNowPrice: String = ""
        set(value) {
            field = value
            openNowPriceTv?.text = value
        }

    var expireTime: String = ""
        set(value) {
            field = value
            // One specific expire value clears the title description
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == value) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            // The expire text is written after the description branch, so both views change
            // together whenever the property is set.
            expireTimeTv?.text = value
        }

    override fun callDismiss() {
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_inner_play_stay_dialog
    }

    override fun init() {
        super.init()

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        expireTimeTv = findViewById(R.id.expire_time_tv)
        expireTimeTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        titleDescTv = findViewById(R.id.title_desc_tv)
        openNowPriceTv = findViewById(R.id.open_now_price_tv)
        sureTv = findViewById(R.id.sure_tv)
        // An empty expireTime is skipped here, so the expire view keeps the text set just above
        // and the description keeps its layout text.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.text = expireTime
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
        // Copied even when empty, so an unset price blanks this view.
        openNowPriceTv?.text = openNowPrice

        findViewById<TextView>(R.id.title_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.free_drama_num_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.free_drama_num_tv_desc)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_text_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.open_now_price_tv_unit)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.sure_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.cancel_tv)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Dismisses first, so onCloseCallback runs with the dialog already closing.
        findViewById<View?>(R.id.close_iv)?.setOnClickListener {
            dismiss()
            onCloseCallback?.run()
        }

        // The confirm tap does not dismiss, so onPayCallback must close the dialog if that is
        // wanted.
        findViewById<View?>(R.id.sure_tv)?.setOnClickListener {
            onPayCallback?.run()
        }

        // The cancel button closes the dialog and hands over to the look-ad flow
        findViewById<View?>(R.id.cancel_tv)?.setOnClickListener {
            dismiss()
            onLookGGUseCallback?.run()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The nav bar colour is reapplied on each start, and the null check skips it when there is no
     * window.
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it.context, R.color.color_000000))
        }
        sureTv?.text = buttonDesc
    }

    override fun show() {
        super.show()
        onShowCallback?.run()
    }
}
