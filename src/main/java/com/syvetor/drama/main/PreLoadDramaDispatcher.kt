/*
 * Maps a result code to one of the preload steps. Codes 1001 to 1005 go through
 * UserUtil.needShowNewUserRedPocket with a matching step, and any other code goes through
 * UserUtil.isNewUser with step five.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.util.UserUtil

class PreLoadDramaDispatcher(
    private val activity: Activity
) : (Int) -> Unit {

    override fun invoke(code: Int) {
        when (code) {
            // The step number does not follow the code. For example, 1004 builds
            // PreLoadDramaStepOne and 1005 builds PreLoadDramaStepFour.
            1001, 1004 -> UserUtil.needShowNewUserRedPocket(PreLoadDramaStepOne(activity))
            1002 -> UserUtil.needShowNewUserRedPocket(PreLoadDramaStepTwo(activity))
            1003 -> UserUtil.needShowNewUserRedPocket(PreLoadDramaStepThree(activity))
            1005 -> UserUtil.needShowNewUserRedPocket(PreLoadDramaStepFour(activity))
            else -> UserUtil.isNewUser(PreLoadDramaStepFive(activity))
        }
    }
}
