package com.syvetor.basis.componentprovider.impl

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.syvetor.basis.componentprovider.IStatProvider
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject
import unnamed.AnalyticsReporter

/**
 * Statistics: events go to SensorsData and UMeng; the app's start SensorsData tracks itself (AnalyticsReporter turns
 * on its app-start auto-track), the activation goes through the program's tracker.
 */
class StatProvider(private val context: Context) : IStatProvider {

    override val adConfig = IStatProvider.AdConfig("")

    override fun openApp() {
    }

    override fun reportActivation() = AnalyticsReporter.trackInstallEvent()

    override fun trackEvent(eventName: String?, eventData: JSONObject?) {
        if (eventName.isNullOrEmpty()) return
        SensorsDataAPI.sharedInstance().track(eventName, eventData)
        MobclickAgent.onEvent(context, eventName)
    }
}
