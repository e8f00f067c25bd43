/*
 * Serves as a (Boolean, Int) callback: for new users it hands the main service's runTask a task
 * that shows the red pocket dialog, ignoring outWorldTimes.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager

/**
 * 新用户时弹出红包弹窗
 */
class NewUserRedPocketDialogAction(
    private val presenter: DramaMainPresenter
) : (Boolean, Int) -> Unit {

    override fun invoke(isNewUser: Boolean, outWorldTimes: Int) {
        if (isNewUser) {
            ComponentManager.getInstance().getMainService().runTask {
                presenter.floatWindow?.showNewUserRedPocketDialog(true)
            }
        }
    }
}
