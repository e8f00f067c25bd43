/*
 * Holds string constants that are produced at runtime by StringDecryptor.decrypt rather than
 * written as literals, plus two integer mode values. Each string is computed once, when its
 * enclosing class is initialized. Through @JvmField it is exposed as a plain static field, so Java
 * callers read Constants5.PREFIX or Constants5.KeyNames.KEY_1 directly, without a getter. Because
 * the strings are runtime values, they cannot be used where Kotlin needs a compile-time constant,
 * such as an annotation argument or a const val.
 */
package unnamed

class Constants5 {
    companion object {
        /**
         * PREFIX is decrypted in Constants5's static initializer; if decrypt throws there, the
         * class fails to initialize and every later access to it fails as well.
         */
        @JvmField
        val PREFIX = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * KeyNames is initialized separately from Constants5, so its 31 keys are all decrypted
     * together on the first access to any one of them, not when PREFIX is read.
     */
    class KeyNames {
        companion object {
            @JvmField
            val KEY_1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_3 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_4 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_5 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_6 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_7 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_8 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_9 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_10 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_11 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_12 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_13 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_14 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_15 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_16 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_17 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_18 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_19 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_20 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_21 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_22 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_23 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_24 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_25 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_26 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_27 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_28 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_29 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_30 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField
            val KEY_31 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    class Modes {
        companion object {
            /**
             * Unlike the keys, these are const values copied into each caller at compile time, so
             * changing one means rebuilding the callers.
             */
            const val MODE_1 = 1
            const val MODE_2 = 2
        }
    }
}
