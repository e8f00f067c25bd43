/*
 * Handles in-app purchases through a singleton that is created lazily. It reads the member goods
 * list from DataCenter and starts payments through the inner-buy service from ComponentManager.
 * pay() requests one unit of the given commodity and turns the service's JSON callbacks into
 * string results: a success payload yields one of its fields to callback, while a null success
 * payload and every failure go to errorCallback.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import org.json.JSONObject
import unnamed.TypedResultCallback
import unnamed.StringDecryptor
import unnamed.UserInfo2

class InnerPay private constructor() {

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first accesses still create one
         * instance.
         */
        private val innerPayLazy = lazy { InnerPay() }

        val instance: InnerPay by innerPayLazy
    }


    /**
     * Linear scan that returns the first item with a matching commodityId, or null if none
     * matches; later duplicates are never reached.
     */
    private fun findCommodity(commodityId: String, commodityList: List<UserInfo2.MemberInfo.MemberGoods>): UserInfo2.MemberInfo.MemberGoods? {
        for (memberGoods in commodityList) {
           if (memberGoods.commodityId==commodityId){
               return memberGoods
           }
        }
        return null
    }


    fun queryCommodityList(callback: TypedResultCallback<List<UserInfo2.MemberInfo.MemberGoods>>) {
        // Forwards DataCenter's list to the caller unchanged.
        DataCenter.getInstance().getMemberGoodsConfigs {
            callback.onResult(it)
        }
    }

    fun pay(act: Activity, commodityId: String, @ISyhInnerBuyService.PayMode payMode: Int, callback: TypedResultCallback<String>, errorCallback: TypedResultCallback<String>) {
        val service = ComponentManager.instance.getInnerBuyService()
        val payInfo = ISyhInnerBuyService.PayParams()
        payInfo.setCommodityId(commodityId)
        // Quantity is fixed at one per purchase.
        payInfo.setQuantity(1)
        service.pay(act, payInfo, payMode, PaySuccessCallback(callback, errorCallback), PayFailureCallback(errorCallback))
    }



    private class PaySuccessCallback(private val callback: TypedResultCallback<String>, private val errorCallback: TypedResultCallback<String>) : TypedResultCallback<JSONObject>() {

        override fun onResult(jsonObject: JSONObject?) {

            if (jsonObject != null) {
                // optString returns an empty string rather than null for a missing key, so
                // callback may receive an empty result.
                val result = jsonObject.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onResult(result)
            } else {
                // A success report without a payload is passed on as an error.
                errorCallback.onResult(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }


    }

    private class PayFailureCallback(private val callback: TypedResultCallback<String>) : TypedResultCallback<JSONObject>() {

        override fun onResult(jsonObject: JSONObject?) {
            if (jsonObject != null) {
                // Reads failure details the same way PaySuccessCallback reads success results.
                val result = jsonObject.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onResult(result)
            } else {
                callback.onResult(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }


    }
}
