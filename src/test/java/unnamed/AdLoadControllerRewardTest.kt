package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdLoadControllerRewardTest {
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity

    private val listener = object : AdListenerAdapter() {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdExposed() { events += "shown" }
        override fun onRewardFinished() { events += "reward" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdFailed(error: String?) { events += "failed:$error" }
    }

    @Before
    fun setUp() {
        if (ApplicationHolder.getInstance().context == null) {
            ApplicationHolder.getInstance().setContext(RuntimeEnvironment.getApplication())
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    // the load result comes back from the ad layer's worker thread to the main thread
    private fun idleUntil(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun rewardAdLoadsShowsRewardsAndCloses() {
        val controller = AdLoadController(activity, "", listener)
        controller.loadDefault()
        idleUntil(1)
        assertEquals(listOf("loaded"), events)

        controller.show(activity)
        activity.findViewById<View>(com.yao.guang.R.id.close_btn).performClick()
        idleUntil(4)
        assertEquals(listOf("loaded", "shown", "reward", "closed"), events)
    }

    @Test
    fun failedLoadReachesFailurePath() {
        AdLoader.failNextLoad("no fill")
        AdLoadController(activity, "", listener).loadDefault()
        idleUntil(1)
        assertEquals(listOf("failed:no fill"), events)
    }
}
