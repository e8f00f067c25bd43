package com.syvetor.basis.componentprovider.impl

import android.app.Activity
import com.syvetor.basis.componentprovider.IAdProvider
import org.json.JSONObject
import unnamed.AccessGate
import unnamed.AdComponent
import unnamed.AdListenerAdapter
import unnamed.AdRequestBuilder
import unnamed.AdSlotWrapper

/** Ads: each request becomes the program's ad slot over the ad SDK; in a restricted environment every slot is restricted. */
class AdProvider : IAdProvider {

    override fun createAdLoader(builder: AdRequestBuilder): AdComponent = AdSlotWrapper(builder)

    override fun createAdComponent(builder: AdRequestBuilder): AdComponent = AdSlotWrapper(builder)

    override fun createAd(builder: AdRequestBuilder, listener: AdListenerAdapter?): AdComponent =
        AdSlotWrapper(builder).also { if (listener != null) it.setAdListener(listener) }

    override fun createSizedAd(activity: Activity, obj: JSONObject?, listener: AdListenerAdapter?): AdComponent =
        createAd(AdRequestBuilder().apply { setContext(activity) }, listener)

    override fun showAd(activity: Activity, obj: JSONObject?, holder: AdComponent) = holder.show(activity)

    override fun isRestricted(slotId: String?): Boolean = AccessGate.isRestricted()

    override fun isAdAvailable(id: String?): Boolean = !isRestricted(id)
}
