package unnamed

/**
 * 会员购买页，由 DramaInnerBuyPresenter 回调
 */
interface InnerBuyCallback {
    fun carouselDramasCallback(dramaItemList: List<DramaItem>, centerPosition: Int)

    fun goodsListCallback(goodsList: List<UserInfo2.MemberInfo.MemberGoods>)

    fun orderWithCommodityCallback(success: Boolean, value: String?)
}
