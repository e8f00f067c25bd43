/*
 * A Boolean callback that does nothing with its result.
 */
package com.syvetor.drama.play

val AdFailedNoopCallback: (Boolean) -> Unit = {}
