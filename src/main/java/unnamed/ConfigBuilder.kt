package unnamed

/** Start-up settings of the content module. */
class ConfigBuilder private constructor(val isDebug: Boolean) {

    class Builder {
        private var debug = false

        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun build(): ConfigBuilder = ConfigBuilder(debug)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
