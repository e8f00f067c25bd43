/*
 * Resumes the radar red-packet scan only when the drama id is non-null and DataCenter reports that
 * it contains it.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

class ResumeScanRedPacketCallback : (String?) -> Unit {
    override fun invoke(dramaId:String?){
        if (dramaId != null && DataCenter.getInstance().containsText(dramaId)) {
            RadarRedPacketsCenter.INSTANCE.scheduleScanResume()
        }
    }
}
