package com.syvetor.drama.datacenter

import com.syvetor.drama.DebugHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DramaInfo
import org.json.JSONObject
import unnamed.DramaItem
import unnamed.JsonCacheHelper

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

    @Test
    fun aBalanceOrWithdrawGuideChangeBeforeAnyUserInfoIsCachedLeavesTheCacheAlone() {
        DebugHost.use()
        DataCenter.getInstance().updateBalance(1.5, null, null, null) // as a ticket's reward hands on the new balance
        assertEquals("", JsonCacheHelper.getCachedValue(JSONObject()))
        DataCenter.getInstance().setWithdrawGuide(1) // as WithdrawThresholdCheck hands on a reached threshold
        assertEquals("", JsonCacheHelper.getCachedValue(JSONObject()))
    }

    @Test
    fun aFailedUserInfoRequestStillAnswersTheCaller() {
        DebugHost.use() // nothing answers: the account service's request fails
        var answered = false
        UserCenter.getInstance().loadUserInfo(false) { answered = it == null }
        DebugHost.idleUntil { answered }
        assertTrue(answered)
    }

    @Test
    fun aCopiedDramaWithoutAHeatNumberTakesItFromItsCode() {
        val item = DramaItem().apply { dpDrama = DramaInfo().apply { dramaCode = "D1" } }
        val copy = DramaItem.copy(item)
        assertEquals(DramaItem.toBoundedId("D1".hashCode()), copy.heatNum)
    }
}
