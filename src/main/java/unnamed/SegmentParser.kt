/*
 * Returns the number at position index of segment as a Double; null, empty or negative-index
 * input, and any parse or index failure, yield 1.0.
 */
package unnamed

object SegmentParser {
    fun parseSegment(segment: String?, index: Int): Double {
        if (segment == null || segment.isEmpty() || index < 0) return 1.0
        try {
            val parts = segment.split(*arrayOf<String>())
            return (if (parts.size == 1 && index == 0) segment.toDouble() else parts[index].toDouble()).takeIf { it > 0 } ?: parts[index].toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            return 1.0
        }
    }
}
