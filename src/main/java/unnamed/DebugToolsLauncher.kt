package unnamed

import android.app.Application

/** Sets up the in-app debug tools: [Builder] keeps the settings, [start] turns them on. */
class DebugToolsLauncher private constructor(val application: Application, val tag: String?) {

    class Builder(private val application: Application) {
        private var tag: String? = null

        fun setTag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        fun build(): DebugToolsLauncher = DebugToolsLauncher(application, tag).also { configured = it }
    }

    companion object {
        private var configured: DebugToolsLauncher? = null

        @JvmStatic
        var isStarted: Boolean = false
            private set

        @JvmStatic
        fun start() {
            isStarted = configured != null
        }
    }
}
