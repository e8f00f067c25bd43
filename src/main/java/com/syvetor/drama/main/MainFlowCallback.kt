/*
 * Chooses what the presenter does next after a login flow ends, given whether it succeeded and a
 * numeric source. A successful source-1 login clears the red-pocket new-user flag and rechecks the
 * tip. A successful source 5, 6 or 8 login waits until mainService reports that login has
 * finished, then starts a red-pocket load. Source 7 asks UserUtil whether the user is new, and
 * every other case calls showNewUserTip(false).
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.drama.util.UserUtil
import unnamed.StringDecryptor

/**
 * Implements the (Boolean, Int) -> Unit function type, so an instance can be passed wherever a
 * plain login-result lambda is expected.
 */
class MainFlowCallback(private val presenter: DramaMainPresenter, private val activity: Activity) :
    (Boolean, Int) -> Unit {

    override fun invoke(isSuccess: Boolean, source: Int) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val sourceMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + source
        if (isSuccess && UserUtil.isSource1(source)) {
            // 登录成功后不再视为红包新用户
            UserUtil.setRedPocketNewUser(false)
            presenter.checkNewUserTip()
            return
        }
        if (isSuccess && (UserUtil.isSource5(source) || UserUtil.isSource6(source) || UserUtil.isSource8(
                source
            ))
        ) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val mainService: IMainService = ComponentManager.getProvider().getMainService()
            // 登录流程结束后开始加载红包
            mainService.runAfterLogin {
                val floatController = presenter.getFloatController()
                floatController?.showNewUserRedPocketLoadingView()
                // Set just before requestLoad, so the presenter holds the time this load began.
                presenter.startTime = System.currentTimeMillis()
                presenter.requestLoad(
                    activity,
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    MainFlowRedPocketResult(presenter, activity),
                    MainFlowRedPocketDelay(presenter)
                )
                presenter.afterLoad(MainFlowRedPocketLoaded(presenter, activity))
            }

        } else if (UserUtil.isSource7(source)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Reached for source 7 whether or not isSuccess is true, because this branch does not
            // test it.
            UserUtil.isNewUser(MainFlowNewUserTip(presenter))
        } else {
            // Also taken by every failed login except one from source 7.
            val floatController = presenter.getFloatController()
            floatController?.showNewUserTip(false)
        }
    }

}
