package com.hh.pangle.loader

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPDramaListener
import unnamed.AdViewParams

/**
 * 短剧详情组件事件转给 [AdViewParams]
 */
class DramaDetailListener(private val params: AdViewParams) : IDPDramaListener() {

    override fun onDPVideoPlay(map: Map<String, Any>?) {
        params.onDPVideoPlay(map)
    }

    override fun onDPVideoPause(map: Map<String, Any>?) {
        params.onVideoPaused(map)
    }

    override fun onDPVideoContinue(map: Map<String, Any>?) {
        params.onPlayStarted(map)
    }

    override fun onDPVideoCompletion(map: Map<String, Any>?) {
        params.onDramaChanged(map)
    }

    override fun onDPPageChange(position: Int, map: Map<String, Any>?) {
        params.onEpisodeSwitched(position, map)
    }

    override fun onDPSeekTo(position: Int, timeMs: Long) {
        params.onProgressRestored(position, timeMs)
    }

    override fun isNeedBlock(drama: DPDrama?, index: Int, map: Map<String, Any>?): Boolean {
        return params.checkEpisodeLocked(DramaLoader.toDramaModel(drama), index, map)
    }

    override fun showAdIfNeeded(drama: DPDrama?, callback: Callback?, map: Map<String, Any>?) {
        params.onRewardAdReady(DramaLoader.toDramaModel(drama), { callback?.onDramaRewardArrived() }, map)
    }
}
