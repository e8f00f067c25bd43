/*
 * Shows the new-user red pocket dialog through the presenter's view. Nothing happens while the
 * view is null.
 */
package com.syvetor.drama.main

/**
 * 展示红包dialog 回调
 */
internal class ShowRedPocketDialogAction(
    private val holder:DramaMainPresenter
):(() -> kotlin.Unit){
    override fun invoke() {
        showDialog()
    }

    private fun showDialog(){
        holder.view?.showNewUserRedPocketDialog(true)
    }


}
