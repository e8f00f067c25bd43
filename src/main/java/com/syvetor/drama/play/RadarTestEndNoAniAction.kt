/*
 * Adapts an id-array callback to endNoAni; the ids are discarded.
 */
package com.syvetor.drama.play

class RadarTestEndNoAniAction(private val endNoAni: () -> Unit) : (IntArray?) -> Unit {
    override fun invoke(ids: IntArray?) {
        endNoAni.invoke()
    }
}
