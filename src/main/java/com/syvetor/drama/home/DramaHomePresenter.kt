/*
 * Connects a drama home screen to its data: each request method asks DataCenter or the account
 * provider and hands the result to the view returned by getView(). setView must be called before a
 * request for its result to reach a view, and after destroy() late callbacks find no view and are
 * dropped. Account binding runs in this order: loadUserBindInfo checks the overlay permission and
 * authorizes, then bindUser binds the session, then loadUserInfo(false) fetches, caches and
 * reports the bind info.
 */
package com.syvetor.drama.home

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import org.json.JSONObject
import unnamed.AccountSession
import unnamed.AppHelper
import unnamed.AuthListener
import unnamed.DramaHomeCallback
import unnamed.JsonCacheHelper
import unnamed.PresenterLifecycle
import unnamed.StringDecryptor
import unnamed.ToastUtil
import unnamed.UserBindCallback
import unnamed.UserBindInfo

class DramaHomePresenter : PresenterLifecycle {

    private var homeView: DramaHomeCallback? = null
    /**
     * Becomes true once a non-empty bindName has been reported. While true it suppresses repeat
     * reports and stops loadUserBindInfo; bind info with an empty bindName clears it.
     */
    private var bindInfoPending = false

    override fun resume() = Unit

    override fun pause() = Unit

    fun requestDramaListHistory() {
        DataCenter.getInstance().requestDramaListHistory { dramaItems ->
            getView()?.dramaListHistoryCallback(dramaItems)
        }
    }

    override fun destroy() {
        homeView = null
    }

    fun requestUserMode() {
        DataCenter.getInstance().userMode {
            getView()?.userModeCallback(it)
        }
    }

    /**
     * When showDialogOnFail is true, usable cached info answers without a server call. When false,
     * as after a fresh bind, the cache is skipped so the new binding is fetched. The flag is also
     * passed on to requestUserBindInfo.
     */
    fun loadUserInfo(showDialogOnFail: Boolean) {
        // Try the locally cached bind info before asking the server
        if (showDialogOnFail) {
            val param = JSONObject()
            param.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            val jstr = JsonCacheHelper.getCachedValue(param)
            if (!TextUtils.isEmpty(jstr)) {
                val infoBean = JSON.parseObject(jstr, UserBindInfo::class.java)
                // If parsing yields null, control falls through to the server request.
                infoBean?.let {
                    handleUserBindInfo(it)
                    return
                }
            }
        }
        ComponentManager.getInstance().getAccountProvider().requestUserBindInfo(object : UserBindCallback {
            override fun onSuccess(userBindInfo: UserBindInfo?) {
                // A null result is neither cached nor reported to the view.
                if (userBindInfo == null) return
                // Cache the fresh bind info for later loads
                val param = JSONObject()
                param.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                // The info is serialized with fastjson and re-parsed into an org.json object so it
                // can be nested inside param.
                val dataObj = JSONObject(JSON.toJSONString(userBindInfo))
                param.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), dataObj)
                JsonCacheHelper.putCachedValue(param)
                handleUserBindInfo(userBindInfo)
            }

            // Errors are ignored, so the view hears nothing.
            override fun onError(s: String?) {}
        }, showDialogOnFail)
    }

    /**
     * Example: with an empty bindName the view gets "" and the flag clears. With bindName set and
     * the flag false, the flag is set and the view gets nickName, or altName if nickName is empty.
     * The same info arriving again while the flag is true reports nothing.
     */
    private fun handleUserBindInfo(info: UserBindInfo) {
        if (info.bindName.isNullOrEmpty()) {
            if (bindInfoPending) {
                bindInfoPending = false
            }
            getView()?.userBindInfoCallback("")
        } else {
            if (!bindInfoPending) {
                bindInfoPending = true
                getView()?.userBindInfoCallback(
                    if (info.nickName.isNullOrEmpty()) info.altName else info.nickName
                )
            }
        }
    }

    fun getView(): DramaHomeCallback? = homeView

    fun setView(v: DramaHomeCallback?) {
        homeView = v
    }

    fun requestBalanceInfo() {
        DataCenter.getInstance().getBalanceInfo {
            getView()?.balanceInfoCallback(it)
        }
    }

    fun loadUserBindInfo() {
        // An already reported binding never triggers a second authorization.
        if (bindInfoPending) return
        // Without overlay permission the user only sees a toast and authorization is not started.
        if (!AppHelper.isOverlayAllowed(AppHelper.getApplication())) {
            ToastUtil.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        ComponentManager.getInstance().getAccountProvider().authorize(AppHelper.getApplication(), object : AuthListener {
            override fun onSuccess(accountSession: AccountSession?) {
                // A null session shows a toast instead of binding.
                accountSession?.let { bindUser(AppHelper.getApplication(), it) } ?: run {
                    ToastUtil.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

            override fun onCancel() {
                ToastUtil.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onError(s: String?) {
                ToastUtil.showToast(AppHelper.getApplication(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        })
    }

    private fun bindUser(context: Context, accountSession: AccountSession) {
        // Success goes to onUserBindSuccess and a Volley failure to showNetworkError.
        ComponentManager.getInstance().getAccountProvider()
            .bindAccount(accountSession, { response -> onUserBindSuccess(response) }) { error -> showNetworkError(context, error) }
    }

    private fun onUserBindSuccess(response: JSONObject) {
        loadUserInfo(false)
    }

    fun checkAndRefreshUserLevel() {
        // The level is fetched only when hasLotteryFlag accepts the current user mode; the
        // experience value is not passed on.
        DataCenter.getInstance().userMode { mode ->
            if (DataCenter.getInstance().hasLotteryFlag(mode)) {
                DataCenter.getInstance().getUserExpAndLevel { exp, level ->
                    getView()?.userLevelCallback(level)
                }
            }
        }
    }

    fun requestAllDramaListByHeatType() {
        DataCenter.getInstance().requestAllDramaListByHeatType { list -> getView()?.allDramaListByHeatTypeCallback(list) }
    }

    companion object {
        /**
         * It sits in the companion, so it uses the context passed in rather than presenter state.
         */
        private fun showNetworkError(context: Context, error: VolleyError) {
            ToastUtil.showToast(context, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
