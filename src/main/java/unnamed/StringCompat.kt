package unnamed

object StringCompat {
    /** Whether [text] holds [part]; false when either is missing. */
    fun contains(text: String?, part: String?): Boolean = text != null && part != null && text.contains(part)
}
