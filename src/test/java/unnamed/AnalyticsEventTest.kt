package unnamed

import android.os.Looper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventTest {
    @Test
    fun trackedEventReachesSensorsAnalytics() {
        val app = RuntimeEnvironment.getApplication()
        if (ApplicationHolder.getInstance().context == null) ApplicationHolder.getInstance().setContext(app)
        AnalyticsReporter.initSensorsData(app)
        // data collection waits for the privacy consent, which the app gives by enabling it
        SensorsDataAPI.sharedInstance().enableDataCollect()
        val reached = CountDownLatch(1)
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { name, _ ->
            if (name == "drama_test_event") reached.countDown()
            true
        }
        ShenceUploadController.getInstance(app).trackEvent("drama_test_event", JSONObject().put("k", 1))
        // the SDK's worker may need the main thread meanwhile
        repeat(200) { if (reached.count > 0 && !reached.await(50, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(reached.await(0, TimeUnit.SECONDS))
    }
}
