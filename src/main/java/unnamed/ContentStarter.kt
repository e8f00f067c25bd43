package unnamed

import android.app.Application

/** Starts the content module once, with its settings. */
object ContentStarter {
    @Volatile
    var config: ConfigBuilder? = null
        private set

    @JvmStatic
    fun start(application: Application, config: ConfigBuilder) {
        if (this.config == null) this.config = config
    }
}
