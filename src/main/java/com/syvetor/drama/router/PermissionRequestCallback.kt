package com.syvetor.drama.router

import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.drama.permission.DramaCheckPermissionActivity

class PermissionRequestCallback(private val callback: IMainBusinessService.PermissionCallback?) :
    DramaCheckPermissionActivity.PermissionCallback {
    override fun onAllowed() {
        callback?.onGranted()
    }

    override fun onRejected() {
        callback?.onDenied()
    }
}
