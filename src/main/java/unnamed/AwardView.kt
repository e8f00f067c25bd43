package unnamed

import android.view.ViewGroup

/**
 * 播放页顶部的余额/影票栏
 */
interface AwardView {
    fun refresh() {}

    fun hide() {}

    fun dismiss() {}

    fun setInteractive(interactive: Boolean) {}

    fun setClickEnabled(enabled: Boolean) {}

    fun onVisibilityChanged(isVisibility: Boolean) {}

    fun onBackPressed(): Boolean = false

    fun showWithdrawGuide() {}

    fun showWithdrawHint() {}

    fun bindReward(parentView: ViewGroup?, startLocation: IntArray?, endLocation: IntArray?, ticketBean: MovieTicketBalanceBean) {}

    fun showSuccessMovieTicketAni(flAni: ViewGroup?, ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?, bean: MovieTicketBalanceBean) {}

    fun successMovieTicketAni(flAni: ViewGroup?, ticketLocation: IntArray?, balanceLocation: IntArray?, bean: MovieTicketBalanceBean) {}
}
