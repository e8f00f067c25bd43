package unnamed

/**
 * 穿山甲播放页：接收剧详情、播放组件，并提供播放组件的事件监听
 */
interface IGZDPDramaListener {
    fun requestDramaDetailResult(dramaItem: DramaItem?)

    fun requestDramaDetailResultDpWidget(gzDPWidget: DpWidgetItem)

    fun requestDramaDetailOnIGZDPDramaListener(drama: DramaItem): AdViewParams

    fun closeOnClick()
}
