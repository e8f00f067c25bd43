/*
 * Holds two strings that StringDecryptor decrypts once, when the companion initializes, and
 * exposes as static fields.
 */
package unnamed

/**
 * String constants.
 */
class StringConstants4 {
    companion object {
        @JvmField
        val PRIMARY_TEXT: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )

        @JvmField
        val SECONDARY_TEXT: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }
}
