package unnamed

interface WebHandler : InjectJsContainer {
    fun enableOnBackPressed(enable: Boolean)
}
