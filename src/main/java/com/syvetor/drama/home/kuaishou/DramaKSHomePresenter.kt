/*
 * Passes balance results from DataCenter to the attached view. attachView must run first, and
 * after destroy clears the view, any later results are dropped.
 */
package com.syvetor.drama.home.kuaishou

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaKSHomeView
import unnamed.PresenterLifecycle

class DramaKSHomePresenter : PresenterLifecycle {
    var view: DramaKSHomeView? = null
        private set
    fun requestBalanceInfo(){
        DataCenter.getInstance().getBalanceInfo{
            view?.balanceInfoCallback(it)
        }
    }
    override fun pause() {

    }

    override fun resume() {

    }

    override fun destroy() {
        view = null
    }

    fun attachView(homeView: DramaKSHomeView?) {
        this.view = homeView
    }

}
