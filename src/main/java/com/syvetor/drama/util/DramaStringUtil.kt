/*
 * Builds SpannableStrings in which character ranges become tappable links that open a page through
 * DramaRouterPath and then report the tap to SensorsDataAutoTrackHelper. Each link range gets
 * three spans: a ClickableSpan subclass for the navigation, NoUnderlineSpan to drop the underline,
 * and a ForegroundColorSpan whose color is parsed from a StringDecryptor result. Text and colors
 * are fetched again on every call, so each method returns a new string. The text must cover every
 * range used, or setSpan throws IndexOutOfBoundsException.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.syvetor.drama.constant.DramaRouterPath
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecryptor

object DramaStringUtil {

    /**
     * Makes characters 2 through 9 (end 10 is exclusive) one link to the main page, so the text
     * needs at least 10 characters. Color.parseColor throws IllegalArgumentException if the color
     * text is not a valid color.
     */
    fun createSingleLinkText(): SpannableString {
        val string = SpannableString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        string.setSpan(FirstRouteLinkSpan(), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Unlike the other two spans, this one is inclusive at the start, so text inserted at
        // index 2 would also be covered.
        string.setSpan(NoUnderlineSpan(), 2, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * Holds two links: characters 2 to 9 open the main page and 11 to 18 open the guide page, with
     * character 10 left plain between them. The text needs at least 19 characters.
     */
    fun createDualLinkText(): SpannableString {
        val string = SpannableString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        string.setSpan(FifthRouteLinkSpan(), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(NoUnderlineSpan(), 2, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        string.setSpan(SecondRouteLinkSpan(), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(NoUnderlineSpan(), 11, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }


    fun createPairedLinkText(): SpannableString {
        val string =
            SpannableString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

        // Offsets come from string lengths, not fixed numbers: if the begin text has 5 characters
        // and the end text 9, the link covers indices 5 to 8. begin must not exceed end.
        var begin = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        var end = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        string.setSpan(FourthRouteLinkSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(NoUnderlineSpan(), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))),
            begin,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The same two variables are reused for the second link, which opens the guide page.
        begin = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        end = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).length
        string.setSpan(ThirdRouteLinkSpan(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(NoUnderlineSpan(), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))),
            begin,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return string
    }

    /**
     * First, Fourth and Fifth open the main page; Second and Third open the guide page. Each
     * navigates before the tracking call.
     */
    class FirstRouteLinkSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openMainPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class SecondRouteLinkSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openGuidePage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class ThirdRouteLinkSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openGuidePage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class FourthRouteLinkSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openMainPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class FifthRouteLinkSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openMainPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    /**
     * Overrides updateDrawState without calling super, so the paint never gets an underline.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor// 使用链接颜色
            ds.isUnderlineText = false//设置无下划线
        }
    }
}
