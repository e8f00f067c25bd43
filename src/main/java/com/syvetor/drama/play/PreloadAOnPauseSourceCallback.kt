/*
 * Receives the value from the withdraw-guide request for source 1 and preloads the button-text
 * page for the activity only when UserUtil.isSource1005 accepts it; otherwise nothing happens.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.UserUtil
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

internal class PreloadAOnPauseSourceCallback(private val activity: Activity) : (Int) -> Unit {
    override fun invoke(i: Int) {
        if (UserUtil.isSource1005(i)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TestGroupTexts.getButtonText()
            CPOnSPage.preload(activity, TestGroupTexts.getButtonText())
        }
    }
}
