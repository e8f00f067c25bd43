package com.syvetor.drama.play

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.exception.HandlerException
import com.syvetor.drama.DebugHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import java.time.Duration

/**
 * The player started with a drama's extras; the listener it hands its content fragments, and the BuyDoneEvents
 * (0: the video pauses, 1: it plays on) it posts. Each test class runs in its own JVM, so DataCenter's requests of
 * one test don't hold up another's.
 */
class PlayerStart {
    val item = DramaItem().apply { episodes = mutableListOf(DramaItem.Episode().apply { episodeIndex = 2; locked = true }) }
    val buyDone = mutableListOf<Int>()
    val activity: DramaPlayActivity
    val listener: DramaPlayActivity.DramaPlayListener

    @Subscribe
    fun onBuyDone(event: BuyDoneEvent) {
        buyDone.add(event.type)
    }

    init {
        DebugHost.use() // no server: the requests take their error path
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity::class.java).putExtra("", "1")
        val controller = Robolectric.buildActivity(DramaPlayActivity::class.java, intent)
        // the content fragment's route is a hidden string: the player's start stops there, with its layout set
        try {
            controller.create()
        } catch (e: HandlerException) {
        }
        activity = controller.get()
        // what initDramaPlayFragment hands the content fragments
        listener = DramaPlayActivity::class.java.getDeclaredField("dramaPlayCallBack")
            .apply { isAccessible = true }.get(activity) as DramaPlayActivity.DramaPlayListener
        listener.onDramaItemSelected(item) // as CSJDramaPlayFragment.requestDramaDetailResult does
        EventBus.getDefault().register(this)
    }

    /** Runs the main looper, its clock moving on with the player's delayed posts, until [done] or about 10 s. */
    fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
        }
    }
}
