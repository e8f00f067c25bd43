/*
 * Shows the presenter's float window unless the flag is true and the source is exactly 2; if
 * floatWindowController is null, the safe call skips showing.
 */
package com.syvetor.drama.main

import unnamed.StringDecryptor

class CheckShowFloatWindowLambda(private val presenter: DramaMainPresenter) :
    Function2<Boolean, Int, Unit> {
    override fun invoke(needShowFloatWindowForDrama: Boolean, source: Int) {
        // For example, (true, 2) skips the window, while (true, 3) or (false, 2) shows it.
        if (!needShowFloatWindowForDrama || source != 2) {
            presenter.floatWindowController?.showFloatWindow()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

}
