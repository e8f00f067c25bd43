package unnamed

/** The clock the membership checks compare expiry times with. */
class TimeManager private constructor() {

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        private val INSTANCE = TimeManager()

        @JvmStatic
        fun getInstance(): TimeManager = INSTANCE
    }
}
