package com.syvetor.basis.componentprovider.impl

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.syvetor.basis.componentprovider.IAccountProvider
import unnamed.AccountNetController

/** The signed-in account, kept in SharedPreferences; refreshed at start by restoring it and checking its status. */
class AccountProvider(private val context: Context, private val mainService: MainService) : IAccountProvider {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        const val PREFS = "basis_account"
        const val USER_ID = "user_id"
        const val ACCOUNT_ID = "account_id"
        const val REGISTER_ID = "register_id"
        const val ACTIVITY_CHANNEL = "activity_channel"
        const val ALIPAY_USER_ID = "alipay_user_id"
        const val TOKEN = "token"
    }

    fun read(key: String): String = prefs.getString(key, "") ?: ""

    override fun getUserId(): String = read(USER_ID)

    override fun getAccountId(): String = read(ACCOUNT_ID)

    override fun getRegisterId(): String = read(REGISTER_ID)

    override fun getActivityChannel(): String = read(ACTIVITY_CHANNEL)

    override fun getAlipayUserId(): String = read(ALIPAY_USER_ID)

    override fun isLogin(): Boolean = getUserId().isNotEmpty()

    /** Stores what the server answered for this account; empty values leave the stored ones. */
    fun saveAccount(values: Map<String, String?>) {
        val editor = prefs.edit()
        values.forEach { (k, v) -> if (!v.isNullOrEmpty()) editor.putString(k, v) }
        editor.apply()
    }

    /** Restores the account, then checks its status; the login flow ends with the answers (or errors). */
    override fun refreshAccount() {
        val net = AccountNetController(context)
        val checkStatus = { net.checkAccountStatus({ mainService.markLoginDone() }, { mainService.markLoginDone() }) }
        net.restoreAccount({ checkStatus() }, { checkStatus() })
    }

    override fun logout(activity: Activity?, onDone: Runnable?) {
        prefs.edit().clear().apply()
        onDone?.run()
    }
}
