/*
 * Dispatches on a source value. Source 1 and source 4 each request the withdraw guide from
 * DataCenter with a different follow-up callback, and any other value does nothing.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.datacenter.DataCenter

/**
 * 暂停时按来源预加载 A
 */
internal class PreloadAOnPauseCallback(private val activity: Activity, private val presenter: DramaPlayPresenter) :
    (Int) -> Unit {
    override fun invoke(source: Int) {
        when(source){
            // The source 1 callback filters the returned value with UserUtil.isSource1005.
            1 -> {
                DataCenter.getInstance().getWithdrawGuide(
                    PreloadAOnPauseSourceCallback(
                        activity
                    )
                )
            }
            // The source 4 callback lets the presenter decide through isPrivilegedUserType.
            4 -> {
                DataCenter.getInstance().getWithdrawGuide(
                    PreloadAOnPausePrivilegedCallback(
                        presenter,
                        activity
                    )
                )
            }
        }
    }
}
