/*
 * Connects DataCenter to the detail view: requestAllDramaListByHeatType forwards the fetched list
 * to the attached view, and destroy clears view so a later callback is skipped by the safe call.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DataCenter

import unnamed.DramaHomeDetailView
import unnamed.PresenterLifecycle

class DramaHomeDetailPresenter : PresenterLifecycle {

    var view: DramaHomeDetailView? = null

    override fun resume() {

    }

    override fun pause() {

    }

    override fun destroy() {
        view=null
    }

    fun requestAllDramaListByHeatType(){
        DataCenter.getInstance().requestAllDramaListByHeatType { dramaList ->
            view?.allDramaListByHeatTypeCallback(dramaList)
        }
    }

}
