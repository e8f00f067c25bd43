/*
 * Error handler for the drama price request that ignores every error message.
 */
package com.syvetor.drama.play

internal object ReceiveAwardErrorCallback : (String) -> Unit {
    override fun invoke(error: String) {
        // 失败时不做处理
    }
}
