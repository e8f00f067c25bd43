package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DataCenter

import unnamed.DramaHomeDetailView
import unnamed.Lifecycle2

class DramaHomeDetailPresenter : Lifecycle2 {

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
