package unnamed

/** Shows ([value] true) or hides the main page's tab mask, for the page [tag] names, in [color] over [duration] ms. */
class TabMaskEvent(
    @JvmField var value: Boolean = false,
    @JvmField var tag: String? = null,
    @JvmField var color: String? = null,
    @JvmField var duration: Long = 0L
)
