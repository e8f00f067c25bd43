package com.syvetor.basis.componentprovider.impl

import android.content.Context
import com.syvetor.basis.componentprovider.IConfigProvider
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import org.json.JSONObject
import unnamed.AppContextProvider
import unnamed.GlobalConfigController

/**
 * The program's config: fetched at start and kept (in SharedPreferences) as the server answered it; its switches and
 * settings are read from it by their keys; content starts once privacy is not refused.
 */
class ConfigProvider(
    private val context: Context, private val mainService: MainService, private val business: () -> IMainBusinessService?
) : IConfigProvider {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private var config = JSONObject(prefs.getString(CONFIG, null) ?: "{}")

    companion object {
        const val PREFS = "basis_config"
        const val CASE_NUMBER = "case_number"
        const val ENABLED = "enabled"
        const val PANGLE = "pangle"
        const val PRIVACY = "privacy_agreed"
        const val ADULT = "adult"
        const val RESTRICTED = "restricted"
        const val INDEX_CONFIG = "index_config"
        const val CONFIG = "config"
    }

    private fun flag(key: String): Boolean? = if (config.has(key)) config.optBoolean(key) else null

    override fun isSwitchOn(key: String?): Boolean = key != null && config.optBoolean(key)

    override fun isCaseNumberEnabled(): Boolean = isSwitchOn(CASE_NUMBER)

    override fun isEnabled(): Boolean = flag(ENABLED) ?: true

    override fun isPangleEnabled(): Boolean = flag(PANGLE) ?: true

    override fun isPrivacyAgreed(): Boolean? = flag(PRIVACY)

    override fun isAdult(): Boolean = flag(ADULT) ?: true

    override fun getRestrictedOverride(): Boolean? = flag(RESTRICTED)

    override fun getExpectedId(): Int = config.optInt("expected_id")

    override fun getAppId(): String = AppContextProvider.getProductId()

    override fun getUrlParam(): String = config.optString("url_param")

    /** Fetches the program's config; its answer is kept and handed to the main business part's group and compliance rules. */
    override fun requestConfig() {
        GlobalConfigController(context).fetchCombinedGlobalConfig({ answer ->
            config = answer
            prefs.edit().putString(CONFIG, answer.toString()).apply()
            business()?.applyGroupConfig(answer)
            business()?.applyComplianceConfig(answer)
        }, null)
    }

    override fun requestIndexConfig(callback: (Boolean) -> Unit) {
        val need = isSwitchOn(INDEX_CONFIG)
        mainService.post { callback(need) }
    }

    override fun initContent(context: Context, onInit: () -> Unit) {
        if (isPrivacyAgreed() != false) onInit()
    }
}
