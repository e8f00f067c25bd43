package unnamed

/**
 * The phone-state device id, read once: checked after the first read, ready when that read gave
 * an id.
 */
object PhoneStateCache {
    @Volatile
    private var checked = false
    private var deviceId: String? = null

    fun isReady(): Boolean {
        if (!checked) {
            deviceId = DeviceInfoHelper.getDeviceId(AppContextProvider.getApplication())
            checked = true
        }
        return !deviceId.isNullOrEmpty()
    }

    fun isChecked(): Boolean = checked
}
