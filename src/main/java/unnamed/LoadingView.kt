package unnamed

/** A home tab page: shows and hides its page loading, and tells where its drama list starts (tips go above it). */
interface LoadingView {
    fun showLoading()

    fun hideLoading()

    fun getDramaDataTop(): Int
}
