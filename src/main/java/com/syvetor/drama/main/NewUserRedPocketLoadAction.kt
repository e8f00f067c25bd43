/*
 * For new users only, runs a lighter variant inside the main service's runTask: it shows loading
 * view 2, records a start time and calls requestLoad, with no page opening or extra loads. A true
 * success result only dismisses the view. A false result, onLoadFail and the afterLoad block each
 * end by showing the new-user tip, and the afterLoad block also calls trackAppOpen.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.DramaAnalytics
import unnamed.StringDecryptor

/**
 * 新用户时展示红包加载视图2，加载结束后展示新用户提示
 */
class NewUserRedPocketLoadAction(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : (Boolean, Int) -> Unit {

    override fun invoke(isNewUser: Boolean, outWorldTimes: Int) {
        if (isNewUser) {
            ComponentManager.getInstance().getMainService().runTask {
                presenter.floatWindow?.showNewUserRedPocketLoadingView2()
                // Recorded before requestLoad, so it precedes any reported outcome.
                presenter.recordStartTime(System.currentTimeMillis())
                presenter.requestLoad(activity, StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onLoadSuccess = { success ->
                    if (success) {
                        presenter.floatWindow?.dismissNewUserRedPocketLoadingView2()
                    } else {
                        presenter.floatWindow?.dismissNewUserRedPocketLoadingView2()
                        presenter.floatWindow?.showNewUserTip(true)
                    }
                }, onLoadFail = {
                    presenter.floatWindow?.showNewUserTip(true)
                })
                presenter.afterLoad {
                    DramaAnalytics.trackAppOpen()
                    presenter.floatWindow?.dismissNewUserRedPocketLoadingView2()
                    presenter.floatWindow?.showNewUserTip(true)
                }
            }
        }
    }
}
