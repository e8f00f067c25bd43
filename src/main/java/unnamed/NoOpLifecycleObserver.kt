package unnamed

class NoOpLifecycleObserver : PresenterLifecycle {
    override fun destroy() {
        // do nothing
    }

    override fun pause() {
        // do nothing
    }

    override fun resume() {
        // do nothing
    }
}
