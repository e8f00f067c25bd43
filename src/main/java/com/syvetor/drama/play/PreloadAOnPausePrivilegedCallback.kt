/*
 * Receives the value from the withdraw-guide request for source 4 and preloads the button-text
 * page for the activity only when the presenter reports it as a privileged user type.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

internal class PreloadAOnPausePrivilegedCallback(
    private val presenter: DramaPlayPresenter,
    private val activity: Activity
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        if (presenter.isPrivilegedUserType(i)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TestGroupTexts.getButtonText()
            CPOnSPage.preload(activity, TestGroupTexts.getButtonText())
        }
    }
}
