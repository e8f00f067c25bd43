package com.syvetor.basis.componentprovider

import android.app.Activity
import android.content.Context
import com.android.volley.VolleyError
import org.json.JSONObject
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import unnamed.AccountSession
import unnamed.AdComponent
import unnamed.AdListenerAdapter
import unnamed.AdRequestBuilder
import unnamed.AuthListener
import unnamed.UserBindCallback
import unnamed.UserInfo
import unnamed.UserInfoListener
import unnamed.TubeInfo

/** Sign-in and binding of the account (through the program's login flow and user requests). */
interface IAccountService : IAccountProvider {
    fun authorize(context: Context, listener: AuthListener)
    fun login(context: Context, listener: AuthListener)
    fun bindAccount(session: AccountSession, success: (JSONObject) -> Unit, error: (VolleyError) -> Unit)
    fun bindSession(session: AccountSession, success: (JSONObject) -> Unit, error: (VolleyError) -> Unit)
    fun requestUserBindInfo(callback: UserBindCallback, showDialogOnFail: Boolean = false)
    fun requestUserInfo(listener: UserInfoListener, checkCache: Boolean = false)
}

/** The stored user. */
interface IUserProvider {
    fun getUserInfo(): UserInfo
    fun getMemberInfo(): UserInfo
    fun clearUserData()
}

/** Ads, made from a request and shown through the ad SDK. */
interface IAdProvider {
    fun createAdLoader(builder: AdRequestBuilder): AdComponent
    fun createAdComponent(builder: AdRequestBuilder): AdComponent
    fun createAd(builder: AdRequestBuilder, listener: AdListenerAdapter?): AdComponent
    fun createSizedAd(activity: Activity, obj: JSONObject?, listener: AdListenerAdapter?): AdComponent
    fun showAd(activity: Activity, obj: JSONObject?, holder: AdComponent)
    fun isRestricted(slotId: String?): Boolean
    fun isAdAvailable(id: String?): Boolean
}

/** The Kuaishou drama player page: loads a tube's content page and controls its player. */
interface IKsDramaProvider {
    fun loadContentPage(
        tubeInfo: TubeInfo?, pageListener: GZKsContentPage.PageListener?, videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPage?
    fun pauseVideo()
    fun resumeVideo()
    fun destroy()
}

/** The ad SDK's start-up with the launch request (its splash target activity). */
interface ISdkStarter : ISdkProvider {
    fun preInit(application: android.app.Application, config: unnamed.AdRequest)
    fun init(application: android.app.Application, config: unnamed.AdRequest)
}
