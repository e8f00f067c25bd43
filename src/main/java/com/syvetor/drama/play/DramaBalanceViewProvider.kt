/*
 * Returns the AwardView found under drama_balance_view in the play activity on every invoke.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R
import unnamed.AwardView

class DramaBalanceViewProvider(private val activity: DramaPlayActivity) : Function0<AwardView> {
    override fun invoke(): AwardView {
        return activity.findViewById(R.id.drama_balance_view)
    }

}
