/*
 * Routes a visibility flag to the owner: true shows the drama content, false goes straight to
 * watching.
 */
package com.syvetor.drama.view

internal class GuideVisibilityCallback(private val owner: NewUserTipView) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            owner.showDrama()
        } else {
            owner.goToWatch()
        }
    }
}
