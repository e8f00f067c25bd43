package unnamed

import android.os.Looper
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.impl.SdkStarter
import com.syvetor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLauncherTest {

    @Test
    fun setupAndStartReachTheProviders() {
        val app = RuntimeEnvironment.getApplication()
        AppContextProvider2.getInstance().setContext(app)
        val request = AdRequest()

        AppLauncher.getInstance().setup()
        AppLauncher.getInstance().start(request)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainActivity::class.java, request.activityClass)
        val sdk = ComponentManager.getInstance().getSdkProvider() as SdkStarter
        assertSame(request, sdk.launchConfig)
    }
}
