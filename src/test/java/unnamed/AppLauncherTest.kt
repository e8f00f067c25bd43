package unnamed

import com.android.volley.RequestQueue
import com.syvetor.drama.DebugHost
import com.syvetor.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AppLauncherTest {

    @Test
    fun startRequestsTheConfig() {
        val app = RuntimeEnvironment.getApplication()
        DebugHost.use()
        val finished = CopyOnWriteArrayList<String>()
        RequestQueueProvider.getQueue(app).addRequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(request.url)
        }
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        DebugHost.idleUntil { finished.any { it.endsWith("/api/ad/config/v2/combineGlobalConfig") } }
        // the services' gateway host is hidden, so the request ends on its error path
        assertTrue(finished.any { it.endsWith("/api/ad/config/v2/combineGlobalConfig") })
    }
}
