package com.syvetor.basis.componentprovider.impl

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.IAccountProvider
import com.syvetor.basis.componentprovider.IAccountService
import com.syvetor.basis.componentprovider.IUserProvider
import org.json.JSONObject
import unnamed.AccountSession
import unnamed.AuthListener
import unnamed.ConfigCallback
import unnamed.ConfigManager
import unnamed.UserBindCallback
import unnamed.UserBindInfo
import unnamed.UserInfo
import unnamed.UserInfoListener
import unnamed.UserRequestManager

/** Sign-in goes through the program's login flow (ConfigManager), binding through UserRequestManager; results are stored. */
class AccountService(private val account: AccountProvider) : IAccountService, IAccountProvider by account, IUserProvider {

    override fun authorize(context: Context, listener: AuthListener) = login(context, listener)

    override fun login(context: Context, listener: AuthListener) = ConfigManager.getInstance().registerPush(context, listener)

    override fun bindAccount(session: AccountSession, success: (JSONObject) -> Unit, error: (VolleyError) -> Unit) {
        try {
            UserRequestManager.getInstance().updateAccountInfo(session, { response ->
                account.saveAccount(mapOf(AccountProvider.USER_ID to session.userId, AccountProvider.TOKEN to session.token))
                success(response)
            }, { e -> error(e) })
        } catch (e: Exception) {
            error(VolleyError(e))
        }
    }

    override fun bindSession(session: AccountSession, success: (JSONObject) -> Unit, error: (VolleyError) -> Unit) =
        bindAccount(session, success, error)

    /** On failure, [showDialogOnFail] also tells the user (a toast with the message). */
    override fun requestUserBindInfo(callback: UserBindCallback, showDialogOnFail: Boolean) = fetch({ callback.onSuccess(it) }, {
        if (showDialogOnFail) ToastUtils.showShort(it ?: "")
        callback.onError(it)
    })

    /** With [checkCache] the stored bind info answers when there is one. */
    override fun requestUserInfo(listener: UserInfoListener, checkCache: Boolean) {
        val cached = if (checkCache) ConfigManager.getInstance().config else null
        if (cached != null) listener.onSuccess(cached) else fetch({ listener.onSuccess(it) }, { listener.onError(it) })
    }

    private fun fetch(onSuccess: (UserBindInfo?) -> Unit, onError: (String?) -> Unit) {
        ConfigManager.getInstance().fetchConfig(object : ConfigCallback {
            override fun onSuccess(info: UserBindInfo?) = onSuccess(info)
            override fun onError(message: String?) = onError(message)
        })
    }

    override fun getUserInfo(): UserInfo = UserInfo().apply {
        userId = account.getUserId()
        token = account.read(AccountProvider.TOKEN)
    }

    override fun getMemberInfo(): UserInfo = getUserInfo()

    override fun clearUserData() = account.logout(null, null)
}
