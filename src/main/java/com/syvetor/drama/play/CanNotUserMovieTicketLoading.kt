/*
 * Handles the Boolean outcome of the unlock-ad load: true hides the loading indicator, and false
 * shows a message that hides itself.
 */
package com.syvetor.drama.play

import unnamed.StringDecryptor

class CanNotUserMovieTicketLoading(private val activity: DramaPlayActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // 加载完成隐藏loading
            activity.hideLoading()
        } else {
            // 加载失败
            activity.showLoadingAutoHide(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
