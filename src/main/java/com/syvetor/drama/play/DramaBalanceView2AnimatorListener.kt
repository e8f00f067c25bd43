/*
 * When a number animation ends, writes the final text: startNumberValue combined with
 * endNumberValue through addAndFormat, followed by lastString.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import unnamed.addAndFormat

class DramaBalanceView2AnimatorListener(
    private val startNumberValue: String,
    private val endNumberValue: String,
    private val textView: TextView?,
    private val lastString: String
) : AnimatorListenerAdapter() {
    
    @SuppressLint("")
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // If the start value is empty, the text keeps whatever the animation last set.
        if (!TextUtils.isEmpty(startNumberValue)) {
            val item = startNumberValue.addAndFormat(endNumberValue)
            textView?.text = "$item$lastString"
        }
    }
}
