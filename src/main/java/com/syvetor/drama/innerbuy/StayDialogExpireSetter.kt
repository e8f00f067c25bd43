/*
 * Writes the given string into the fragment's stayDialog expireTime, and does nothing while
 * stayDialog is null.
 */
package com.syvetor.drama.innerbuy

class StayDialogExpireSetter(private val fragment: DramaInnerBuyFragment) : (String) -> Unit {

    override fun invoke(value: String) {
        fragment.stayDialog?.expireTime = value
    }
}
