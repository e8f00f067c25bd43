package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.AdListener2
import unnamed.BuyDoneEvent

class DramaPlayAdListener(private val activity: DramaPlayActivity): AdListener2() {
    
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
