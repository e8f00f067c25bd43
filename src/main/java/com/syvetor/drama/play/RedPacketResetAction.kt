/*
 * Restores the red packet state: shows the packet, sets the animation container background to a
 * color parsed from a StringDecryptor result, then clears the container's children.
 */
package com.syvetor.drama.play

import android.graphics.Color
import unnamed.StringDecryptor

internal class RedPacketResetAction(private val showRadarRedPacket: () -> Unit,
                                    private val radarView: RadarRedPacketsView) : () -> Unit {
    override fun invoke() {
        showRadarRedPacket.invoke()
        // Color.parseColor throws IllegalArgumentException if the decrypted text is not a valid
        // color string.
        RadarRedPacketsView.getAniContainerOf(radarView).setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        RadarRedPacketsView.getAniContainerOf(radarView).removeAllViews()
    }
}
