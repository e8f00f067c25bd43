package unnamed

class NoOpLifecycleObserver : Lifecycle2 {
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
