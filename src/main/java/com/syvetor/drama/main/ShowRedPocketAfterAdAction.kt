/*
 * Runs after an ad: it tracks an app-open event, then swaps the loading view for the red pocket
 * dialog.
 */
package com.syvetor.drama.main

import unnamed.DramaAnalytics

/**
 * 展示红包 回调
 */
class ShowRedPocketAfterAdAction(
   private val holder:DramaMainPresenter
):(() -> kotlin.Unit){
    override fun invoke() {
        DramaAnalytics.trackAppOpen()
        holder.view?.dismissNewUserRedPocketLoadingView()
        holder.view?.showNewUserRedPocketDialog(true)
    }
}
