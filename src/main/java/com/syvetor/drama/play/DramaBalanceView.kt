/*
 * Shows a balance widget that picks one of two child views when it is constructed and forwards
 * every AwardView call to that child. The choice arrives through callbacks: operate mode 5 picks
 * DramaBalanceView2, and otherwise the version check does. Until a callback adds a child,
 * forwarded calls do nothing and onBackPressed returns false. While attached, the view listens for
 * BalanceRefreshEvent on the main thread and refreshes.
 */
package com.syvetor.drama.play

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AwardView
import unnamed.BalanceRefreshEvent
import unnamed.MovieTicketBalanceBean

class DramaBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), AwardView {
    /**
     * This is set only inside the selection callbacks in init and stays null until one of them
     * runs.
     */
    private var child: AwardView? = null

    init {
        OperateModeUtil.getInstance().getOperateMode { mode ->
            // 模式 5 直接使用 DramaBalanceView2
            if (mode == 5) {
                addView(DramaBalanceView2(context).also {
                    child = it
                })
            } else {
                DataCenter.getInstance()
                    .checkLotteryAndLevelWithdrawVersion { isNew, withdrawType ->
                        // 新版本且提现类型为 2 时使用 DramaBalanceView2
                        if (isNew&&withdrawType == 2) {
                            addView(DramaBalanceView2(context).also {
                                child = it
                            })
                        } else { // 其余情况使用 DramaBalanceView1
                            addView(DramaBalanceView1(context).also {
                                child = it
                            })
                        }
                    }
            }
        }
    }

    override fun hide() {
        child?.hide()
    }

    override fun setInteractive(interactive: Boolean) {
        child?.setInteractive(interactive)
    }

    override fun bindReward(parentView: ViewGroup?, startLocation: IntArray?, endLocation: IntArray?, ticketBean: MovieTicketBalanceBean) {
        // The view is made visible even if no child has been chosen yet.
        this.visibility = VISIBLE
        child?.bindReward(parentView,startLocation,endLocation,ticketBean)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach keeps the event bus from delivering to
        // a view that has left the window.
        EventBus.getDefault().register(this)
    }

    override fun onBackPressed(): Boolean {
        // The call falls back to false while there is no child, so the back press is not consumed.
        return child?.onBackPressed()?: false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun refresh() {
        child?.refresh()
    }

    override fun showWithdrawHint() {
        child?.showWithdrawHint()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: BalanceRefreshEvent) {
        refresh()
    }
}
