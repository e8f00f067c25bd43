package com.syvetor.main.debug

import android.os.Looper
import com.syvetor.main.MainActivity
import com.yao.guang.debugtools.DebugModelChain
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DebugMenuLauncher
import unnamed.HostConfig

@RunWith(RobolectricTestRunner::class)
class DebugModelsTest {

    @Test
    fun debugMenuLauncherBuildsAndShowsItsModels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions("") // the permission it asks for is a hidden string
        DebugMenuLauncher.showDebugMenu(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // the host item's page, jump-ad, information, route, jump, edit, switches, and the component provider's page
        val models = DebugModelChain.getShown()!!.models
        assertEquals(8, models.size)
        assertTrue(models.all { it.items.isNotEmpty() })
    }

    @Test
    fun hostItemSetsTheCustomHost() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = InformationEdit.createDebugItem(activity) as DebugModelItemEditFac.DebugModelItemEdit
        assertTrue(host.setting.onChangeValue(activity, " http://127.0.0.1:8080 "))
        assertEquals("http://127.0.0.1:8080", HostConfig.getInstance().customHost)
        assertEquals("http://127.0.0.1:8080", host.setting.defaultValue())
    }

    @Test
    fun routeItemReportsAMissingRouteAsMissing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val route = DebugCreateRoute().getDebugModel(activity).items[0] as DebugModelItemEditFac.DebugModelItemEdit
        assertFalse(route.setting.onChangeValue(activity, "/no/such"))
        assertEquals("", route.setting.defaultValue())
        assertTrue(route.setting.onChangeValue(activity, "/Drama/CSJVideoFragment"))
        assertEquals("/Drama/CSJVideoFragment", route.setting.defaultValue())
    }
}
