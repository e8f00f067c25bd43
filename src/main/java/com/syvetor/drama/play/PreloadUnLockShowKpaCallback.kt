/*
 * Preloads the prompt-text page for the activity when the presenter treats the given source as a
 * privileged user type. Unlike the pause callbacks, it uses the prompt text rather than the button
 * text.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

internal class PreloadUnLockShowKpaCallback(
    private val presenter: DramaPlayPresenter,
    private val activity: Activity
) :
    (Int) -> Unit {
    override fun invoke(source: Int) {
        if (presenter.isPrivilegedUserType(source)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TestGroupTexts.getPromptText()
            CPOnSPage.preload(activity, TestGroupTexts.getPromptText())
        }
    }
}
