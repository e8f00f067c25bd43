/*
 * Failure callback: ignores the message and reports progress for the current episode.
 */
package com.syvetor.drama.play.csj

import kotlin.jvm.internal.Lambda

class VideoPlayFailure(
    private val fragment: CSJDramaPlayFragment,
    private val current: Int
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(p1: String) {
        fragment.dramaPlayCallBack?.onProgressUpdated(current)
    }

}
