/*
 * Returns the RadarRedPacketsView found in the play activity under the id
 * double_it_red_envelope_view2 on each invoke.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

class RadarRedPacketsViewLargeRebateProvider(private val activity: DramaPlayActivity) :
    Function0<RadarRedPacketsView> {
    override fun invoke(): RadarRedPacketsView {
        return activity.findViewById(R.id.double_it_red_envelope_view2)
    }
}
