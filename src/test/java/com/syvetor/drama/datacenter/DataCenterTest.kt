package com.syvetor.drama.datacenter

import com.syvetor.drama.DebugHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataCenterTest {
    @Test
    fun firstCallerOfGetUserLevelIsAnsweredWhenTheRequestEnds() {
        DebugHost.use() // nothing answers: the request ends on its error path, which answers the waiting callers with 1
        val answers = mutableListOf<String>()
        // the first caller starts the request, the second arrives while it is in flight
        DataCenter.getInstance().getUserLevel { answers.add("first $it") }
        DataCenter.getInstance().getUserLevel { answers.add("second $it") }
        DebugHost.idleUntil { answers.size == 2 }
        assertEquals(listOf("first 1", "second 1"), answers)
    }
}
