package unnamed

/** What the Kuaishou home page shows for its presenter. */
interface DramaKSHomeView {
    fun balanceInfoCallback(balanceInfo: UserInfo2.BalanceInfo)
}
