package unnamed

/** A tab page that shows dramas: tells where its drama list starts, so tips can be placed above it. */
interface LoadingView {
    fun getDramaDataTop(): Int
}
