package com.syvetor.drama.datacenter

import com.android.volley.VolleyError
import io.reactivex.functions.BiFunction
import unnamed.CacheData
import unnamed.DecimalMath
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.UserInfo2
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class DataCenter private constructor() {

    private var dramaSourceType: Int? = null
    private var limit = 0
    private var currentIndex = 0

    private var config: UserInfo2.ConfigInfo? = null
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null
    private var amountText: String? = null
    private var pendingCount = 0
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    companion object {
        const val MODE_PRIMARY = 1
        const val MODE_SECONDARY = 2

        private const val MIN_TIMESTAMP = Long.MIN_VALUE
        private const val MAX_TIMESTAMP = Long.MAX_VALUE
        private const val CACHE_TTL_MS = 10 * 60 * 1000L

        private val dataCenter by lazy { DataCenter() }

        val instance: DataCenter get() = dataCenter
    }

    // Converts the amount with the selected rate when the amount text contains the marker, then formats it
    private fun formatBalanceText(info: UserInfo2.BalanceInfo, amount: String): String {
        val text = amountText
        if (text != null) {
            val marker = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            if (text.contains(marker)) {
                val rateId = info.rateSelection?.rateId
                if (rateId != null) {
                    val rateIdLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rateId
                    val amountLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amount
                    val rateItems = info.rateItems
                    if (rateItems != null) {
                        for (rateItem in rateItems) {
                            if (rateItem != null && rateItem.id == rateId) {
                                val itemLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rateItem
                                val rate = BigDecimal(rateItem.rate).multiply(BigDecimal(0.01)).toString()
                                val rateLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rate
                                val result = DecimalMath.divide(amount, rate, 4).toString()
                                val formatted = DecimalMath.format(result)
                                val resultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
                                return formatted
                            }
                        }
                    }
                }
            }
        }
        return DecimalMath.format(amount)
    }

    private fun notifyDefaultText(n: ((String) -> Unit)?) {
        n?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun notifyError(n: (Boolean) -> Unit, error: VolleyError) {
        MainThreadRunner.runOnMainThread { notifyEmpty2(n) }
    }

    private fun notifyFallbackText(n: ((String) -> Unit)?) {
        n?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun deliverDramaList(n: (List<DramaItem>) -> Unit, list: List<DramaItem>?) {
        if (list == null) {
            n(ArrayList())
        } else {
            n(list)
        }
    }

    private fun updateBalance(balance: Double?, otherAmount: Double?, firstCount: Int?, secondCount: Int?) {
        val request = JSONObject()
        request.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val cached = JsonCacheHelper.getCachedValue(request)
        val root = JSONObject(cached)
        val data = root.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val info = balanceInfo
        if (info != null) {
            if (balance != null) {
                info.balance = balance
                data?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), info.balance)
                info.balanceText = formatBalanceText(info, balance.toString())
                data?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), info.balanceText)
            }
            if (firstCount != null && data != null) {
                data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), firstCount)
            }
            if (secondCount != null && data != null) {
                data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), secondCount)
            }
        }
        root.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), data)
        saveJson(root)
    }

    // Maps loaded dramas to items carrying their unlock and group settings
    private fun createDramaListMapper() = object : BiFunction<List<DramaInfo>, Boolean, List<DramaItem>> {
        override fun apply(list: List<DramaInfo>, success: Boolean): List<DramaItem> {
            if (success) {
                val items = ArrayList<DramaItem>()
                for (info in list) {
                    val item = DramaItem()
                    item.info = info
                    items.add(item)
                    applyDramaConfig(item)
                    val configInfo = config
                    if (configInfo != null) {
                        val unlockConfig = configInfo.unlockConfig
                        if (unlockConfig != null) {
                            run matched@{
                                val unlockItems = unlockConfig.items
                                if (unlockItems != null) {
                                    for (entry in unlockItems) {
                                        if (entry != null && info.id == entry.dramaId) {
                                            item.unlockValue = entry.value
                                            return@matched
                                        }
                                    }
                                }
                                item.unlockValue = configInfo.unlockConfig.defaultValue
                            }
                        }
                        val groups = configInfo.groups
                        if (groups != null) {
                            for (group in groups) {
                                val entries = group.entries
                                if (entries != null) {
                                    for (entry in entries) {
                                        if (entry.dramaId == item.info.id.toString()) {
                                            item.groupValue = entry.value
                                            item.groupExtra = entry.extra
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return items
            }
            return ArrayList()
        }
    }

    private fun updateIndex(index: Int, count: Int) {
        currentIndex = index
        this.pendingCount = count
        val request = JSONObject()
        request.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val cached = JsonCacheHelper.getCachedValue(request)
        if (cached != null) {
            try {
                val root = JSONObject(cached)
                root.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), currentIndex)
                root.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), this.pendingCount)
                saveJson(root)
            } catch (e: Exception) {
            }
        }
    }

    private fun parseAndInvoke(center: DataCenter, n: (CacheData?) -> Unit, obj: JSONObject?) {
        if (obj != null) {
            val json = obj.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            try {
                val result = com.alibaba.fastjson.JSON.parseObject(json, CacheData::class.java)
                MainThreadRunner.runOnMainThread { invokeWithItem(n, result) }
                return
            } catch (e: Exception) {
                // parse failed
            }
        }
        MainThreadRunner.runOnMainThread { invokeWithNull(n) }
    }

}
