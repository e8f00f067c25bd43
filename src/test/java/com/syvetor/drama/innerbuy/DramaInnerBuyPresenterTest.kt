package com.syvetor.drama.innerbuy

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DramaItem
import unnamed.InnerBuyCallback
import unnamed.UserInfo2

@RunWith(RobolectricTestRunner::class)
class DramaInnerBuyPresenterTest {

    private class Page : InnerBuyCallback {
        val orders = mutableListOf<Boolean>()
        override fun carouselDramasCallback(dramaItemList: List<DramaItem>, centerPosition: Int) {}
        override fun goodsListCallback(goodsList: List<UserInfo2.MemberInfo.MemberGoods>) {}
        override fun orderWithCommodityCallback(success: Boolean, value: String?) {
            orders.add(success)
        }
    }

    @Test
    fun unpaidOrderIsReportedAsFailedToThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Page()
        val presenter = DramaInnerBuyPresenter(page)

        presenter.orderWithCommodity(activity, "goods-1", 1)
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(listOf(false), page.orders)
    }

    @Test
    fun destroyedPresenterNoLongerTalksToThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Page()
        val presenter = DramaInnerBuyPresenter(page)

        presenter.destroy()
        presenter.orderWithCommodity(activity, "goods-1", 1)
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(emptyList<Boolean>(), page.orders)
    }
}
