/*
 * Passes the new-user answer straight on to the callback it was given; a null callback turns both
 * branches into no-ops.
 */
package com.syvetor.drama.main

class NewUserTipResultListener(
    private val callback: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(isNew: Boolean) {
        if (isNew) {
            callback?.invoke(true)
        } else {
            callback?.invoke(false)
        }
    }
}
