/*
 * Turns a fetched list of drama items into a single-entry list for the first configured drama type
 * and returns it to the caller on the main thread. The list is built on a background executor. It
 * reads the unlock config from the data center and passes that type's exclude ids and special
 * index configs to buildItemList. When the config or its type list is missing or empty, an empty
 * list is delivered.
 */
package com.syvetor.drama.datacenter

import android.os.SystemClock
import unnamed.BackgroundExecutor
import unnamed.Drama
import unnamed.DramaItem
import unnamed.MainThreadRunner
import unnamed.StringDecryptor

class FirstHeatTypeListCallback(
    private val startElapsed: Long,
    private val dataCenter: DataCenter,
    private val callback: (List<Drama>) -> Unit
)
    : (List<DramaItem>) -> Unit {
    override fun invoke(baseDataList: List<DramaItem>) {
        StringDecryptor.decode(byteArrayOf(), byteArrayOf())
        val duration = StringDecryptor.decode(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startElapsed)
        val executorService = BackgroundExecutor.getInstance()
        executorService.execute {
            val dramaList = ArrayList<Drama>()

            val unlockConfigInfo = dataCenter.getUnlockConfig()
            if (unlockConfigInfo != null) {
                val typeList = unlockConfigInfo.dramaTypeConfigs
                if (!typeList.isNullOrEmpty()) {
                    // Only the first type config is used; any further entries are ignored here.
                    val heatTypeConf = typeList[0]
                    val heatTypeRecord = Drama().apply {
                        type = heatTypeConf.type
                        typeName = heatTypeConf.typeName
                        val excludeIds = heatTypeConf.excludeIds
                        items = dataCenter.buildItemList(excludeIds,
                            heatTypeConf.type, heatTypeConf.typeName,
                            heatTypeConf.specialIdxConfigs, baseDataList)
                    }
                    dramaList.add(heatTypeRecord)
                }
            }
            // The callback is posted even when no heat type is configured.
            MainThreadRunner.post {
                StringDecryptor.decode(byteArrayOf(), byteArrayOf())
                val duration = StringDecryptor.decode(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startElapsed)
                callback(dramaList)
            }
        }
    }
}
