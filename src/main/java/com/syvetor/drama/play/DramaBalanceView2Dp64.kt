/*
 * Supplies the gz_dp_64 dimension in pixels as a Float each time it is invoked.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R
import unnamed.DimenUtils

object DramaBalanceView2Dp64 : () -> Float {
    override fun invoke() =
        DimenUtils.getDimensionPx(R.dimen.gz_dp_64).toFloat()
}
