/*
 * On confirming in the big radar dialog, finishes without the end animation and opens the big
 * video with the cache, the active flag and the close logic.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

/**
 * 开始点击
 */
class StartGoCallback(
    private val endNoAni: () -> Unit,
    private val view: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean,
    private val closeFun: () -> Unit, // 关闭逻辑器
    private val addBalance: String
) :
  (IntArray?) -> Unit {
  override fun invoke(it: IntArray?) {
    // endNoAni is the finish action that triggerRadarAnimation passes to StartRadarCallback.
    endNoAni.invoke()
    view.triggerBigVideo(validCache, active, closeFun)
    // Sends the pay callback the amount, the valid count as a string and the active flag.
    view.payCallback?.invoke(addBalance, validCache.validCount.toString(), active)
  }

}
