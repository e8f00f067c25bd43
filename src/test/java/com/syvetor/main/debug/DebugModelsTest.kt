package com.syvetor.main.debug

import com.syvetor.main.MainActivity
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.HostConfig

@RunWith(RobolectricTestRunner::class)
class DebugModelsTest {

    @Test
    fun debugMenuModelsAreBuiltAndTheHostItemSetsTheCustomHost() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the models DebugMenuLauncher chains
        val models = listOf(
            InformationDisplay.createDebugModel(activity), DebugCreateRoute().getDebugModel(activity),
            DebugCreateJump().createDebugModel(activity),
            InformationEdit.createDebugModel(activity), FunctionSwitch.createDebugModel()
        )
        assertTrue(models.all { it.items.isNotEmpty() })

        val host = InformationEdit.createDebugItem(activity) as DebugModelItemEditFac.DebugModelItemEdit
        assertTrue(host.setting.onChangeValue(activity, " http://127.0.0.1:8080 "))
        assertEquals("http://127.0.0.1:8080", HostConfig.getInstance().customHost)
        assertEquals("http://127.0.0.1:8080", host.setting.defaultValue())
    }
}
