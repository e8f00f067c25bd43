/*
 * Builds a SuccessMovieTicketDramaDialog3 for the stored activity, so callers can defer creating
 * the dialog until needed.
 */
package com.syvetor.drama.play

import kotlin.jvm.functions.Function0

// 定义一个Kotlin类，实现了Function0接口
class SuccessMovieTicketDramaDialog3Factory(private val activity: DramaPlayActivity) : Function0<SuccessMovieTicketDramaDialog3> {
    // 实现invoke方法，返回一个SuccessMovieTicketDramaDialog3实例
    override operator fun invoke(): SuccessMovieTicketDramaDialog3 {
        // Nothing is cached, so each call yields a new dialog instance.
        return SuccessMovieTicketDramaDialog3(activity)
    }
}
