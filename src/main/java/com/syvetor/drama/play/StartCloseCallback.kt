/*
 * On closing the big radar dialog, runs the end animation, resumes the cirque and runs the close
 * logic, then reports to the reward callback.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

class StartCloseCallback(
    private val endAni: () -> Unit,
    private val view: RadarRedPacketsView,
    private val closeFun: () -> Unit, // 关闭逻辑器
    private val addBalance: String,
    private val validCache: ValidCache,
    private val active: Boolean
) : (IntArray?) -> Unit {
  override fun invoke(it: IntArray?) {
    endAni.invoke()
    view.resumeCirque()
    closeFun.invoke()
    // Sends the amount, the valid count as a string (3 becomes "3") and the active flag.
    view.rewardCallback?.invoke(addBalance, validCache.validCount.toString(), active)
  }

}
