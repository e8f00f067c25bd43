package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

/**
 * Takes a nullable tag and calls beginBigVideoWatch on RadarRedPacketsCenter only when the tag is
 * non-null and DataCenter.containsText(tag) is true.
 */
object PauseScanRedPackedCallback : Function1<String?, Unit> {
    override fun invoke(tag: String?) {
        if (tag != null) {
            if (DataCenter.getInstance().containsText(tag)) {
                RadarRedPacketsCenter.INSTANCE.beginBigVideoWatch()

            }
        }
    }
}
