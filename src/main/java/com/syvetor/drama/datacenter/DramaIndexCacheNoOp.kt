/*
 * Callback that ignores its success flag and does nothing when invoked.
 */
package com.syvetor.drama.datacenter

object DramaIndexCacheNoOp : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
    }

}
