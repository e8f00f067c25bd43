/*
 * Text no longer than max is returned unchanged; longer text is cut to its first max - 3
 * characters plus a fixed suffix.
 */
package unnamed

object TextTrimmer {
    fun ellipsize(text: String, max: Int): String =
        if (text.length <= max) text else text.substring(0, max - 3) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

}
