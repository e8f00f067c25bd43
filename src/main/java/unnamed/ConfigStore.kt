package unnamed

import android.content.Context

/** Keeps the values the server hands with the user info (its "store data") on the device. */
class ConfigStore private constructor() {

    fun save(data: Map<String, String>?) {
        if (data.isNullOrEmpty()) return
        val editor = AppContextProvider.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        data.forEach { (key, value) -> editor.putString(key, value) }
        editor.apply()
    }

    companion object {
        private const val PREFS = "config_store"
        private val INSTANCE = ConfigStore()

        @JvmStatic
        fun instance(): ConfigStore = INSTANCE
    }
}
