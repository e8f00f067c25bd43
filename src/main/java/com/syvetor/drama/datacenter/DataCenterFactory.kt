/*
 * Creates a DataCenter and calls requestNeedConfig on it with Long.MIN_VALUE and an empty
 * callback.
 */
package com.syvetor.drama.datacenter

object DataCenterFactory : () -> DataCenter {

    override fun invoke(): DataCenter {
        return DataCenter().apply {
            requestNeedConfig(Long.MIN_VALUE) {}
        }
    }
}
