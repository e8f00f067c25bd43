/*
 * Holds two string constants, each computed once at class initialization by
 * StringDecryptor.decrypt from encrypted bytes and a key.
 */
package unnamed

class KeyConstants {

    companion object {
        /**
         * 键名常量，运行时解密
         */
        @JvmField
        val keyName: String = run {
            val encrypted = byteArrayOf()
            val key = byteArrayOf()
            StringDecryptor.decrypt(encrypted, key)
        }

        /**
         * Decrypted the same way as keyName, with its own byte pair.
         */
        @JvmField
        val tagName: String = run {
            val encrypted = byteArrayOf()
            val key = byteArrayOf()
            StringDecryptor.decrypt(encrypted, key)
        }
    }
}
