package com.syvetor.basis.componentprovider.impl

import android.app.Activity
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import org.json.JSONObject
import unnamed.TypedResultCallback

/** Billing: no payment service is on board, so every purchase answers unpaid. */
class InnerBuyService(private val mainService: MainService) : ISyhInnerBuyService {
    override fun pay(
        activity: Activity?, params: ISyhInnerBuyService.PayParams?, mode: Int,
        success: TypedResultCallback<JSONObject>?, failure: TypedResultCallback<JSONObject>?
    ) {
        val answer = JSONObject().put("paid", false).put("commodityId", params?.commodityId ?: "")
        mainService.post { failure?.onResult(answer) }
    }
}
