/*
 * Exposes one string, decrypted once at class load, through scope().
 */
package unnamed

class Constants2 {
    companion object {
        private val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        fun scope(): String = tag
    }
}
