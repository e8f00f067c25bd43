package unnamed

import android.view.ViewGroup

/**
 * 播放页顶部的余额/影票栏。实现类只覆写自己用到的名字，其余名字转给它们。
 */
interface AwardView {
    fun refresh() {}

    fun hide() {
        dismiss()
    }

    fun dismiss() {}

    fun setInteractive(interactive: Boolean) {
        setClickEnabled(interactive)
    }

    fun setClickEnabled(enabled: Boolean) {}

    fun onVisibilityChanged(isVisibility: Boolean) {}

    fun onBackPressed(): Boolean = false

    fun showWithdrawGuide() {
        showWithdrawHint()
    }

    fun showWithdrawHint() {}

    /** 影票/余额从弹窗飞到栏上的动画 */
    fun bindReward(parentView: ViewGroup?, startLocation: IntArray?, endLocation: IntArray?, ticketBean: MovieTicketBalanceBean) {
        showSuccessMovieTicketAni(parentView, startLocation, endLocation, ticketBean)
    }

    fun showSuccessMovieTicketAni(flAni: ViewGroup?, ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?, bean: MovieTicketBalanceBean) {
        successMovieTicketAni(flAni, ivMoveTickectLocation, ivRedPocketLocation, bean)
    }

    fun successMovieTicketAni(flAni: ViewGroup?, ticketLocation: IntArray?, balanceLocation: IntArray?, bean: MovieTicketBalanceBean) {}
}
