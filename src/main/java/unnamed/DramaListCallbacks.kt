/*
 * Receives drama lists by kind; each method gets one list, of DramaItem except search history,
 * which arrives as strings.
 */
package unnamed

interface DramaListCallbacks {
    // 大家都在看
    fun allSeeDramaListCallback(list: List<DramaItem>)

    // 猜你想看
    fun guestYouLikeDramaListCallback(list: List<DramaItem>)

    // 搜索结果
    fun searchDramaResultCallback(list: List<DramaItem>)

    // 搜索tips
    fun searchDramaTipCallback(list: List<DramaItem>)

    // 搜索历史
    fun searchRecordListCallback(list: List<String>)
}
