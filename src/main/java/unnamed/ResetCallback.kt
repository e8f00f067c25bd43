package unnamed

/** Undoes a scheduled jump when the page it led to is closed. */
fun interface ResetCallback {
    fun reset()
}
