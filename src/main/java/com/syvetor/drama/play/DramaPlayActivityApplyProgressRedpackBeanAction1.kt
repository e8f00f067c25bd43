package com.syvetor.drama.play

class DramaPlayActivityApplyProgressRedpackBeanAction1(val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.queryEarnProgressRedEnvelope()
    }
}
