/*
 * Hides the play activity's loading indicator when invoked, whatever the Boolean result.
 */
package com.syvetor.drama.play

/**
 * 在加载 KP 进行奖励视频广播的过程中的回调。
 */
class KpUnlockLoadingCallback(private val runActivity: DramaPlayActivity) : Function1<Boolean, Unit> {

    override fun invoke(b: Boolean) {
        runActivity.hideLoading()
    }

}
