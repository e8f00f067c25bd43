package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {

    @Test
    fun loadFailsThenLoadsShowsRewardsAndCloses() {
        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = AdController(activity, AdSlot("reward"), SplashAdConfig(), object : AdEventListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdFailed(msg: String?) { events += "failed:$msg" }
            override fun onAdShow() { events += "show" }
            override fun onAdEnd() { events += "reward" }
            override fun onAdClosed() { events += "closed" }
        })

        AdLoader.failNextLoad("no fill")
        controller.load()
        shadowOf(Looper.getMainLooper()).idle()
        controller.load()
        shadowOf(Looper.getMainLooper()).idle()
        controller.show(activity, SplashAdConfig())
        activity.findViewById<View>(com.yao.guang.R.id.close_btn).performClick()

        assertEquals(listOf("failed:no fill", "loaded", "show", "reward", "closed"), events)
        assertTrue(controller.adLoader.isClosed)
    }
}
