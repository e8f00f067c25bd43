/*
 * Routes a source code number into the new-user red pocket check. Codes 1001 to 1005 each ask
 * UserUtil whether the red pocket should show and pass it an action chosen by code: 1001 and 1005
 * use NewUserRedPocketFlowAction, 1002 and 1003 use NewUserRedPocketDialogAction, and 1004 uses
 * NewUserRedPocketLoadAction. Any other number sends the presenter straight to the main page.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil
import unnamed.StringCipher

class MainFlowSourceSwitch(private val presenter: DramaMainPresenter, private val activity: Activity) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // Zero, negative or unlisted codes all fall through to goToMainPage without consulting
        // UserUtil.
        when (p1) {
            1001 -> {
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                // The flow and load actions receive the activity, while the dialog action needs
                // only the presenter.
                UserUtil.needShowNewUserRedPocket(NewUserRedPocketFlowAction(
                        presenter = presenter, activity = activity))
            }
            1002 -> {
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(NewUserRedPocketDialogAction(presenter = presenter))
            }
            1003 -> {
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(NewUserRedPocketDialogAction(presenter = presenter))
            }
            1004 -> {
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(NewUserRedPocketLoadAction(
                        presenter = presenter, activity = activity))
            }
            1005 -> {
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                StringCipher.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(NewUserRedPocketFlowAction(
                        presenter = presenter, activity = activity))
            }
            else -> presenter.goToMainPage()
        }
    }
}
