package com.syvetor.drama.view

internal class GuideVisibilityCallback(private val owner: NewUserTipView) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            NewUserTipView.showGuideTip(owner)
        } else {
            owner.dismissTip()
        }
    }
}
