package unnamed

/** A screen presenter's lifecycle, driven by the presenter bases of com.syvetor.drama.base. */
interface PresenterLifecycle {
    fun resume()

    fun pause()

    fun destroy()
}
