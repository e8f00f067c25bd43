package com.syvetor.basis.componentprovider

import com.android.volley.RequestQueue
import com.syvetor.drama.DebugHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.RequestQueueProvider
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ComponentManagerTest {

    @Test
    fun startRefreshesTheAccountBeforeAfterLoginTasks() {
        DebugHost.use()
        val finished = CopyOnWriteArrayList<String>()
        RequestQueueProvider.getQueue(RuntimeEnvironment.getApplication()).addRequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(request.url.substringAfterLast("/api/"))
        }
        var seen: List<String>? = null
        ComponentManager.getProvider().getMainService().runAfterLogin { seen = finished.filter { it.startsWith("account/") } }
        // the account refresh that AppLauncher.start posted restores the account, checks its status, then ends the login flow
        DebugHost.idleUntil { seen != null }
        assertEquals(listOf("account/restoreAccount", "account/checkStatus"), seen)
    }
}
