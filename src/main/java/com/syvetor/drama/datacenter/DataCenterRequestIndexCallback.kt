/*
 * Holds a do-nothing callback that takes an Int and ignores it.
 */
package com.syvetor.drama.datacenter

val DataCenterRequestIndexCallback: (Int) -> Unit = {}
