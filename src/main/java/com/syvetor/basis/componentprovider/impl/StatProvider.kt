package com.syvetor.basis.componentprovider.impl

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.syvetor.basis.componentprovider.IStatProvider
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

/** Statistics: events go to SensorsData and UMeng; activation is reported once. */
class StatProvider(private val context: Context) : IStatProvider {
    private val prefs = context.getSharedPreferences("basis_stat", Context.MODE_PRIVATE)

    override val adConfig = IStatProvider.AdConfig("")

    override fun openApp() = trackEvent("AppOpen", null)

    override fun reportActivation() {
        if (prefs.getBoolean("activated", false)) return
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall")
        prefs.edit().putBoolean("activated", true).apply()
    }

    override fun trackEvent(eventName: String?, eventData: JSONObject?) {
        if (eventName.isNullOrEmpty()) return
        SensorsDataAPI.sharedInstance().track(eventName, eventData)
        MobclickAgent.onEvent(context, eventName)
    }
}
