package com.syvetor.drama.notification

import android.content.Intent
import com.syvetor.drama.DebugHost
import com.syvetor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.TypedResultCallback

@RunWith(RobolectricTestRunner::class)
class DramaNotificationTest {

    @Test
    fun launcherPauseSetsUpTheNotificationAndItsClickActivityStarts() {
        val app = RuntimeEnvironment.getApplication()
        DebugHost.use()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val launcher = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        // set up only while the privacy agreement is not accepted (AppSettings.isEnabledAndNotBlocked)
        AppSettings.getInstance().setAgreedAndNotify(false)
        launcher.pause() // the launcher tells DramaMainBusinessService.onActivityPaused

        assertNotNull(DramaNotificationManagement.getInstance().remoteViews)
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is DramaNotificationManagement.RouterBroadcastReceiver })
        val click = Intent(DramaNotificationManagement.notificationAction).setClass(app, NotificationPolytechnicActivity::class.java)
        assertTrue(Robolectric.buildActivity(NotificationPolytechnicActivity::class.java, click).setup().get().isFinishing)
    }

    @Test
    fun theNotificationsSubtitleCarriesTheDramasEpisodeCount() {
        val views = DramaNotificationRemoteViews(RuntimeEnvironment.getApplication())
        val drama = DramaInfo().apply { dramaCode = "D"; totalEpisodes = 60; currentEpisode = 3 }
        views.bindItems(object : TypedResultCallback<Boolean>() { override fun onResult(result: Boolean) {} },
            listOf(DramaItem().apply { dramaSourceType = 1; dpDrama = drama }))
        assertEquals("60", views.pushSubTitle)
    }
}
