/*
 * Passes the presenter's unlock ad id to the supplied callback, using an empty string when that id
 * is null.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

class RadarUnlockAdIdAction(private val activity: DramaPlayActivity) : Lambda<Unit>(1), Function1<Function1<String, Unit>, Unit> {

    override fun invoke(unlockAdId: Function1<String, Unit>) {
        // The cast throws ClassCastException if the presenter is not a DramaPlayPresenter.
        unlockAdId.invoke((this.activity.presenter as DramaPlayPresenter).getUnlockAdId() ?: "")
    }

}
