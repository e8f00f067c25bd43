/*
 * Shows a prompt that cannot be dismissed with back or outside taps, whose body text holds two
 * tappable, colored ranges without underline that open the main page and the guide page through
 * DramaRouterPath. init() sets the title and button labels, then fills the content view with the
 * spanned text and turns on LinkMovementMethod so the spans receive taps. Either button dismisses
 * the dialog and stores agreeRunnable or cancelRunnable in runnable, which callDismiss runs after
 * the base class's callDismiss.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecryptor

class DramaPlayTipDialog(context: Context) : AnimationDialog(context) {

    /**
     * Read when the agree button is tapped, so it must be set before the user taps it.
     */
    var agreeRunnable: Runnable? = null
    var cancelRunnable: Runnable? = null


    /**
     * Holds the callback picked by the last button click; it stays null if the dialog is dismissed
     * another way, and callDismiss then runs nothing.
     */
    private var runnable: Runnable? = null

    /**
     * Builds the content text and puts three spans (click, no underline, color) on each of two
     * index ranges. Each range's start and end come from the lengths of separate strings, so those
     * lengths must lie within the content text's length, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private fun getVipAndSubscribeProtocolSpanB(): SpannableString {
        val text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val spannableString = SpannableString(text)
        val length = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        val length1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        spannableString.setSpan(
            object : ClickableSpan() {

                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    DramaRouterPath.openMainPage()
                    // Records the tap for analytics after navigating.
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            },
            length,
            length1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // INCLUSIVE_EXCLUSIVE, unlike the other spans, means text inserted at the range start
        // would also get this span.
        spannableString.setSpan(DramaStringUtil.NoUnderlineSpan(), length, length1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))),
            length,
            length1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val length2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        val length3 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        spannableString.setSpan(
            object : ClickableSpan() {

                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    DramaRouterPath.openGuidePage()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            },
            length2,
            length3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            DramaStringUtil.NoUnderlineSpan(),
            length2,
            length3,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))),
            length2,
            length3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    override fun getLayoutResource(): Int {
        return R.layout.hh_drama_play_tip_dialog
    }

    override fun init() {
        // Only the two buttons, or code calling dismiss, can close the dialog.
        setCancelable(false)
        val tvContent = findViewById<TextView>(com.syvetor.drama.R.id.tv_content)
        val tvCancel = findViewById<TextView>(com.syvetor.drama.R.id.tv_cancel)
        val tvAgree = findViewById<TextView>(com.syvetor.drama.R.id.tv_agree)
        val title=findViewById<TextView>(R.id.tv_title)
        val t = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        title?.text = t
        // Overwritten below by the spanned text whenever tvContent exists.
        tvContent?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvCancel?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvAgree?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        if (tvContent != null) {
            tvContent.text = getVipAndSubscribeProtocolSpanB()
            // LinkMovementMethod passes touches to ClickableSpan.onClick; without it the ranges
            // are not tappable. The transparent highlight hides the tint shown on tap.
            val moveMethod = LinkMovementMethod.getInstance()
            tvContent.movementMethod = moveMethod
            tvContent.highlightColor = Color.TRANSPARENT
        }

        tvCancel?.setOnClickListener {
            dismiss()
            // Only stores the choice; callDismiss reads and runs it.
            runnable = cancelRunnable
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvAgree?.setOnClickListener {
            dismiss()
            runnable = agreeRunnable
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Runs the callback picked by the last button click after the base dismissal logic.
     */
    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }
}
