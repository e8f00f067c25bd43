package com.syvetor.basis.componentprovider.impl

import android.content.Context
import com.syvetor.basis.componentprovider.IConfigProvider

/** Config switches and settings, kept in SharedPreferences; content starts once privacy is not refused. */
class ConfigProvider(context: Context, private val mainService: MainService) : IConfigProvider {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        const val PREFS = "basis_config"
        const val CASE_NUMBER = "case_number"
        const val ENABLED = "enabled"
        const val PANGLE = "pangle"
        const val PRIVACY = "privacy_agreed"
        const val ADULT = "adult"
        const val RESTRICTED = "restricted"
        const val INDEX_CONFIG = "index_config"
    }

    private fun flag(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    override fun isSwitchOn(key: String?): Boolean = key != null && prefs.getBoolean(key, false)

    override fun isCaseNumberEnabled(): Boolean = isSwitchOn(CASE_NUMBER)

    override fun isEnabled(): Boolean = flag(ENABLED) ?: true

    override fun isPangleEnabled(): Boolean = flag(PANGLE) ?: true

    override fun isPrivacyAgreed(): Boolean? = flag(PRIVACY)

    override fun isAdult(): Boolean = flag(ADULT) ?: true

    override fun getRestrictedOverride(): Boolean? = flag(RESTRICTED)

    override fun getExpectedId(): Int = prefs.getInt("expected_id", 0)

    override fun getAppId(): String = prefs.getString("app_id", "") ?: ""

    override fun getUrlParam(): String = prefs.getString("url_param", "") ?: ""

    /** Marks the config as requested at this time. */
    override fun requestConfig() {
        prefs.edit().putLong("requested_at", System.currentTimeMillis()).apply()
    }

    override fun requestIndexConfig(callback: (Boolean) -> Unit) {
        val need = isSwitchOn(INDEX_CONFIG)
        mainService.post { callback(need) }
    }

    override fun initContent(context: Context, onInit: () -> Unit) {
        if (isPrivacyAgreed() != false) onInit()
    }
}
