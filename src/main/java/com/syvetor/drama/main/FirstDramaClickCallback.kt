/*
 * Tracks a click on the first-drama popup. The boolean it receives says whether the user is in the
 * withdraw-guide test group. Only members of that group produce a popup-button-click event tagged
 * with the captured drama item.
 */
package com.syvetor.drama.main

import unnamed.DramaAnalytics
import unnamed.DramaItem
import unnamed.StringDecryptor

class FirstDramaClickCallback(private val firstDrama: DramaItem) : Function1<Boolean, Unit> {

    override fun invoke(withdrawGuideTestGroup: Boolean) {
        // A false flag returns without reporting anything.
        if (withdrawGuideTestGroup) {
            DramaAnalytics.trackPopButtonClick(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                firstDrama
            )
        }
    }
}
