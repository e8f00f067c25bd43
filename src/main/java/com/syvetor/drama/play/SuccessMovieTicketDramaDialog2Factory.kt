/*
 * Builds a SuccessMovieTicketDramaDialog2 for the stored activity, so callers can defer creating
 * the dialog until needed.
 */
package com.syvetor.drama.play

import kotlin.jvm.functions.Function0

// 定义一个Kotlin类，实现了Function0接口
class SuccessMovieTicketDramaDialog2Factory(private val activity: DramaPlayActivity) : Function0<SuccessMovieTicketDramaDialog2> {
    // 实现invoke方法，返回一个SuccessMovieTicketDramaDialog2实例
    override operator fun invoke(): SuccessMovieTicketDramaDialog2 {
        // Nothing is cached, so each call yields a new dialog instance.
        return SuccessMovieTicketDramaDialog2(activity)
    }
}
