package unnamed

/** What the home page shows for its presenter. */
interface DramaHomeCallback {
    fun balanceInfoCallback(balanceInfo: UserInfo2.BalanceInfo)

    fun dramaListHistoryCallback(dramaList: List<DramaItem>)

    fun allDramaListByHeatTypeCallback(dramaTypeList: List<Drama>)

    fun userBindInfoCallback(userIconUrl: String?)

    fun userModeCallback(userMode: String?)

    fun userLevelCallback(userLevel: Int)
}
