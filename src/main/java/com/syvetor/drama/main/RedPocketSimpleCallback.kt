/*
 * Shows the new-user red pocket dialog directly, with no loading view, when the Boolean result is
 * true. The Int is ignored.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager

/**
 * 领取红包 简单流程回调
 */
class RedPocketSimpleCallback(
    private val holder:DramaMainPresenter
):((Boolean, Int) -> kotlin.Unit) {

    override fun invoke(p1: Boolean, p2: Int) {
        if (p1) {
            ComponentManager.getInstance().mainService.post {
                holder.view?.showNewUserRedPocketDialog(true)
            }
        }
    }

}
