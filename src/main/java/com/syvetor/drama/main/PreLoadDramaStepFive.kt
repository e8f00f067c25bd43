/*
 * Handles the one-boolean answer from UserUtil.isNewUser. When it is true, one load starts through
 * the shared ACompareLoadCenter instance for the activity; when it is false, nothing happens.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.StringDecryptor

class PreLoadDramaStepFive(
    private val activity: Activity
) : (Boolean) -> Unit {

    override fun invoke(checkNewUserTip: Boolean) {
        if (checkNewUserTip) {
            // decoded values are not used
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ACompareLoadCenter.instance.startLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
