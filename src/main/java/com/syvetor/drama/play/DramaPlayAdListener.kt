/*
 * Listens to ad events for the drama play activity: a closed ad posts BuyDoneEvent(1) on the
 * default EventBus, and a shown ad asks the activity's presenter to run preloadAOnPause.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.AdListenerAdapter
import unnamed.BuyDoneEvent

class DramaPlayAdListener(private val activity: DramaPlayActivity): AdListenerAdapter() {
    
    override fun onAdClosed() {
        super.onAdClosed()
        EventBus.getDefault().post(BuyDoneEvent(1))
    }

    override fun onAdShowed() {
        super.onAdShowed()
        val presenter: DramaPlayPresenter = activity.presenter
        presenter.preloadAOnPause(activity)
    }
}
