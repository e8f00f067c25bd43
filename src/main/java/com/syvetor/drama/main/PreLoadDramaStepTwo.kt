/*
 * Handles the needShowNewUserRedPocket answer for code 1002, which has the most load calls of the
 * steps. When checkRed is true it starts four loads in a row through ACompareLoadCenter.instance
 * for the activity, each with a StringDecryptor.decrypt result as its first argument. When
 * checkRed is false nothing runs, and valueInt is never read.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.StringDecryptor

class PreLoadDramaStepTwo(
    private val activity: Activity
) : (Boolean, Int) -> Unit {

    override fun invoke(checkRed: Boolean, valueInt: Int) {
        if (checkRed) {
            // decoded values are not used
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Each decrypt is evaluated just before its own startLoading call, so the four loads
            // begin in source order.
            ACompareLoadCenter.instance.startLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.startLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.startLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.startLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
