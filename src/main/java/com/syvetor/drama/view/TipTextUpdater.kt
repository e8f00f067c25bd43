/*
 * Sets the owner's tip text from the source type, choosing one of two decrypted strings by the
 * 1004 check.
 */
package com.syvetor.drama.view

import com.syvetor.drama.util.UserUtil
import unnamed.StringDecryptor

internal class TipTextUpdater(private val owner: NewUserTipView) : (Int) -> Unit {
    override fun invoke(sourceType: Int) {
        val userUtil = UserUtil.instance
        val text = if (userUtil.isSource1004(sourceType)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        // The safe call skips the update when the owner has no tip text view.
        NewUserTipView.tipTextView(owner)?.text = text
    }
}
