package com.syvetor.basis.componentprovider

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ComponentManagerTest {

    @Test
    fun accountProviderReturnsStoredUserId() {
        RuntimeEnvironment.getApplication().getSharedPreferences("basis_account", Context.MODE_PRIVATE)
            .edit().putString("user_id", "u-42").commit()
        assertEquals("u-42", ComponentManager.getInstance().getAccountProvider().getUserId())
        assertTrue(ComponentManager.instance.getAccountService().isLogin())
    }

    @Test
    fun startRefreshesTheAccountAndReleasesAfterLoginTasks() {
        var ran = false
        ComponentManager.getProvider().getMainService().runAfterLogin { ran = true }
        ShadowLooper.idleMainLooper() // the account refresh that AppLauncher.start posted ends the login flow
        assertTrue(ran)
    }
}
