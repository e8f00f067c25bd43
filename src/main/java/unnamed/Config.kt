/*
 * Holds two keys, each computed once by StringDecryptor.decrypt when the companion class
 * initializes.
 */
package unnamed

class Config {
    companion object {
        @JvmField
        val primaryKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val secondaryKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
