/*
 * Callback that does nothing, for callers that need a non-null () -> Unit.
 */
package com.syvetor.drama.play

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
