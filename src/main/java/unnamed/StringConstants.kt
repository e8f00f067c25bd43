/*
 * Holds one text constant, decrypted by StringDecryptor when the object initializes.
 */
package unnamed

object StringConstants {
    /**
     * 文本常量，运行时解密
     */
    @JvmField
    val labelText: String = run {
        val encrypted = byteArrayOf()
        val key = byteArrayOf()
        StringDecryptor.decrypt(encrypted, key)
    }
}
