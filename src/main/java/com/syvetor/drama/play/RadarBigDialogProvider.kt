/*
 * Returns a lambda that builds a new big radar dialog on each call.
 */
package com.syvetor.drama.play

import android.content.Context

fun rpDialog(context: Context): () -> RadarRedPacketsBigViewDialog = {
        RadarRedPacketsBigViewDialog(context)
    }
