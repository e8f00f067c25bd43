package com.syvetor.drama.play

import unnamed.DramaItem

/** 剧集看完：配置就绪后弹出看完弹窗 */
class OnDramaOverCallback(private val dramaItem: DramaItem, private val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        DramaPlayCallBack.onDramaOver(activity)
    }
}
