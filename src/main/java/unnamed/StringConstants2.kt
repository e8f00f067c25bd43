/*
 * Holds three strings produced by StringDecryptor.decrypt when the companion object initializes,
 * exposed to Java as static fields.
 */
package unnamed

class StringConstants2 {
    companion object {

        @JvmField
        val stringOne = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val stringTwo = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val stringThree = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
