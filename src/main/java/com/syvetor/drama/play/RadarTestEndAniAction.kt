/*
 * Adapts an id-array callback to endAni and ignores the ids.
 */
package com.syvetor.drama.play

class RadarTestEndAniAction(private val endAni: () -> Unit) : (IntArray?) -> Unit {
    override fun invoke(ids: IntArray?) {
        endAni.invoke()
    }
}
