package com.syvetor.basis.statistics

/** Ad view and reward events of an ad position; the program names no such SensorsData events, so none is sent. */
class SensorsMustangAD private constructor() {

    companion object {
        private val shared by lazy { SensorsMustangAD() }

        fun getInstance(): SensorsMustangAD = shared
    }

    fun trackAdView(ad: Any?) {}

    fun trackAdReward(ad: Any?) {}

    fun trackAdRewardWithPosition(ad: Any?, position: String?) {}
}
