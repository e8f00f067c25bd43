/*
 * Always hides the red pocket loading view. When show is false it also opens the red pocket
 * dialog; when show is true it only hides the view.
 */
package com.syvetor.drama.main

/**
 * 展示红包过渡页 回调
 */
internal class ShowRedPocketLoadingCallback(
    private val holder:DramaMainPresenter
):((Boolean) -> kotlin.Unit){
    override fun invoke(show: Boolean) {
        if (show){
            holder.view?.dismissNewUserRedPocketLoadingView()
        }else{
            holder.view?.dismissNewUserRedPocketLoadingView()
            holder.view?.showNewUserRedPocketDialog(true)
        }
    }
}
