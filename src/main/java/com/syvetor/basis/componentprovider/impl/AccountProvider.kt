package com.syvetor.basis.componentprovider.impl

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.syvetor.basis.componentprovider.IAccountProvider

/** The signed-in account, kept in SharedPreferences. */
class AccountProvider(context: Context, private val mainService: MainService) : IAccountProvider {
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

    override fun refreshAccount() {
        mainService.markLoginDone()
    }

    override fun logout(activity: Activity?, onDone: Runnable?) {
        prefs.edit().clear().apply()
        onDone?.run()
    }
}
