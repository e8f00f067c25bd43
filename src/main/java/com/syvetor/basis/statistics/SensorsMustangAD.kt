package com.syvetor.basis.statistics

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Hands ad view and reward events of an ad position to SensorsData. */
class SensorsMustangAD private constructor() {

    companion object {
        private val shared by lazy { SensorsMustangAD() }

        fun getInstance(): SensorsMustangAD = shared
    }

    fun trackAdView(ad: Any?) = track("AdView", ad, null)

    fun trackAdReward(ad: Any?) = track("AdReward", ad, null)

    fun trackAdRewardWithPosition(ad: Any?, position: String?) = track("AdReward", ad, position)

    private fun track(event: String, ad: Any?, position: String?) {
        if (ad == null) return
        val props = JSONObject()
        props.put("ad_type", ad.javaClass.simpleName)
        if (position != null) props.put("ad_position", position)
        SensorsDataAPI.sharedInstance().track(event, props)
    }
}
