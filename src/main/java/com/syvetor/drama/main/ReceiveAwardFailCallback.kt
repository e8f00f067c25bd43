/*
 * Reports a failed award claim to the presenter's view unless this callback was built as quiet.
 * The failure message string is ignored.
 */
package com.syvetor.drama.main

import unnamed.StringDecryptor

/**
 * 领取红包失败回调
 */
class ReceiveAwardFailCallback(
    private val quiet: Boolean,
    private val holder:DramaMainPresenter
):((String) -> kotlin.Unit) {
    override fun invoke(it: String) {
        StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
        if (!quiet) {
            holder.view?.receiveAward(false, null)
        }
    }

}
