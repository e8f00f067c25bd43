package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

import unnamed.RadarRedPacket

class ShowBalanceNumCallback(
    private val radarRedPacket: RadarRedPacket,
    private val view: RadarRedPacketsView
) : (String?) -> Unit {

  override fun invoke(dollars: String?) {
    DataCenter.instance
        .requestDramaInfo(
            radarRedPacket.dramaSourceType,
            view.currentCountOf,
            0,
            dollars,
            ShowBalanceCallback(view)
        )
  }
}
