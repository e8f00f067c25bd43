/*
 * Runs, as a (Boolean, Int) callback, the new-user red pocket flow: nothing happens unless
 * isNewUser is true, and outWorldTimes is ignored. Inside a task handed to the main service's
 * runTask, it shows the loading view, records a start time, and calls presenter.requestLoad with
 * two outcome callbacks plus a separate afterLoad block. A true success result dismisses the
 * loading view and opens a page. A false result and the afterLoad block both dismiss the view,
 * show the red pocket dialog and open the reward page. Every path except onLoadFail ends by
 * starting two loads on ACompareLoadCenter with the activity.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.DramaAnalytics
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

/**
 * 新用户时展示红包加载视图并加载，结束后打开页面或弹出红包弹窗
 */
class NewUserRedPocketFlowAction(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : (Boolean, Int) -> Unit {

    /**
     * The guard means a returning user gets no view, no timing and no load request at all.
     */
    override fun invoke(isNewUser: Boolean, outWorldTimes: Int) {
        if (isNewUser) {
            ComponentManager.getInstance().getMainService().runTask {
                presenter.floatWindow?.showNewUserRedPocketLoadingView()
                // Taken before requestLoad is called, so the stored time is earlier than any
                // result the request can report.
                presenter.recordStartTime(System.currentTimeMillis())
                // onLoadSuccess receives a Boolean; only true takes the page-opening branch, while
                // false is handled much like the afterLoad block below.
                presenter.requestLoad(activity, StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onLoadSuccess = { success ->
                    if (success) {
                        presenter.floatWindow?.dismissNewUserRedPocketLoadingView()
                        presenter.openPage(activity, TestGroupTexts.getTitleText())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // Two separate loads on the ACompareLoadCenter singleton, each with its
                        // own decrypted key and this activity; the same pair follows every other
                        // non-failure path.
                        ACompareLoadCenter.getInstance().startLoading(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), activity
                        )
                        ACompareLoadCenter.getInstance().startLoading(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), activity
                        )
                    } else {
                        presenter.floatWindow?.dismissNewUserRedPocketLoadingView()
                        presenter.floatWindow?.showNewUserRedPocketDialog(true)
                        presenter.openRewardPage(activity, TestGroupTexts.getTitleText(), true)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.getInstance().startLoading(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), activity
                        )
                        ACompareLoadCenter.getInstance().startLoading(
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ), activity
                        )
                    }
                }, onLoadFail = {
                    presenter.floatWindow?.showNewUserRedPocketDialog(true)
                    MainThreadRunner.postDelayed({
                        // Waits 200 ms after showing the red pocket dialog before going to the
                        // main screen via goToMain; no ACompareLoadCenter loads are started on
                        // this path.
                        presenter.goToMain()
                    }, 200L)
                })
                // Repeats the success=false branch step for step, with DramaAnalytics.trackAppOpen
                // recorded first.
                presenter.afterLoad {
                    DramaAnalytics.trackAppOpen()
                    presenter.floatWindow?.dismissNewUserRedPocketLoadingView()
                    presenter.floatWindow?.showNewUserRedPocketDialog(true)
                    presenter.openRewardPage(activity, TestGroupTexts.getTitleText(), true)
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    ACompareLoadCenter.getInstance().startLoading(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ), activity
                    )
                    ACompareLoadCenter.getInstance().startLoading(
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ), activity
                    )
                }
            }
        }
    }
}
