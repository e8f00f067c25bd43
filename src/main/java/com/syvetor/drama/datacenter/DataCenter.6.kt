package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.web.DramaCommonWebView
import io.reactivex.ObservableEmitter
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AwardInfo
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.JsonCacheHelper
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DataCenter {

    private var extraStatus: Int? = null

    private var cachedDramas: List<DramaInfo>? = null

    private var limit: Int = 0

    private var newUserStatus: Int? = null

    private var banner: UserInfo2.UserStatistics? = null

    private var userLevel: Int = 0

    private var lastRequestTime: Long = 0

    private var balanceInfo: UserInfo2.BalanceInfo? = null

    private var memberInfo: UserInfo2.MemberInfo? = null

    private var requestCount: Int = 0

    private var taskInfo: UserInfo2.TaskInfo? = null

    private var currentIndex: Int = 0

    private val lockFlag: AtomicBoolean = AtomicBoolean()

    private val loadingFlag: AtomicBoolean = AtomicBoolean()

    private fun buildItemList(excludeIds: List<String>, gzType: Int, type: String, specialConfigs: List<UserInfo2.ConfigInfo.DramaTypeConfig.SpecialIdxConfig?>?, items: List<DramaItem>): MutableList<DramaItem> {
      val list3 = mutableListOf<DramaItem>()
      if (gzType == 0) {
        for (i in items) {
          i.gzType = gzType
          if (!excludeIds.contains(i.dpDrama.dramaId.toString())) {
            val i1 = DramaItem.copy(i)
            list3.add(i1)
          }
        }
      } else {
        for (i in items) {
          i.gzType = gzType
          if (i.dpDrama.type == type && !excludeIds.contains(i.dpDrama.dramaId.toString())) {
            val i1 = DramaItem.copy(i)
            list3.add(i1)
          }
        }
      }

      val list4 = mutableListOf<DramaItem>()
      val map = HashMap<Int, DramaItem>()
      list3.forEachIndexed { _, i2 ->
        specialConfigs?.forEachIndexed { _, i1ll ->
          if (i1ll != null && i1ll.id == i2.dpDrama.dramaId.toString()) {
            list4.add(i2)
            map[i1ll.idx] = i2
          }
        }
      }
      list3.removeAll(list4)

      // Pinned items go back at their 1-based position, or to the end when it lies past the list
      val set = sortedSetOf<Int>()
      set.addAll(map.keys)
      for (intValue in set) {
        val i1 = map[intValue]
        if (i1 != null) {
          if (list3.size > intValue) {
            if (intValue > 0) {
              list3.add(intValue - 1, i1)
            }
          } else {
            list3.add(i1)
          }
        }
      }

      return list3
    }

    private fun findItemById2(s: String, list: List<DramaItem>): DramaItem? {
      for (i in list) {
        if (i.dpDrama.dramaId.toString() == s) return i
      }
      return null
    }

    private fun requestIndexNeedConfig(l: Long, n: (Boolean) -> Unit) {
      ComponentManager.getInstance().getConfigProvider().requestIndexConfig { needConfig: Boolean -> n.invoke(needConfig) }
    }

    private fun applyConfig(statistics: UserInfo2.UserStatistics?, array: JSONObject?) {
      if (statistics != null) {
        this.banner = statistics
        val keyObject = JSONObject()
        keyObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        JsonCacheHelper.getCachedValue(keyObject)?.let {
          if (array != null) {
            try{
              val json = JSONObject(it)
              json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),array)
              saveJson(json)
            }catch (e:Exception){
            }
          }
        }
      }
    }

  companion object {

        private const val MAX_TIMESTAMP = Long.MAX_VALUE

        const val MODE_SECONDARY = 2

        private const val CACHE_TTL_MS = 10 * 60 * 1000L

        private const val MIN_TIMESTAMP = Long.MIN_VALUE

        private const val DEFAULT_TIMEOUT_MS = 30 * 1000L

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }

        @JvmStatic
        private fun emitNeedConfig(center: DataCenter, l: Long, emitter: ObservableEmitter<Boolean>) {
            center.requestIndexNeedConfig(l) { z ->
                MainThreadRunner.run {
                    emitter.onNext(z)
                }
            }
        }

        @JvmStatic
        private fun receiveAward(center: DataCenter, n: ((AwardInfo) -> Unit)?, n1: ((String) -> Unit)?, a: JSONObject?) {
            a?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))?.let{
                val i1i = JSON.parseObject(it, AwardInfo::class.java)
                center.applyAwardValues(i1i.rewardMoney, i1i.rewardRate, i1i.rewardCount, i1i.rewardTimes)
                i1i.userLevel = center.userLevel

                center.dealShowBalance(i1i.rewardKey.toString()) { str ->
                  i1i.signedToken = str
                  center.dealShowBalance(i1i.rewardMoney.toString()) { n?.invoke(i1i) }
                }

                center.checkLotteryFlag{
                  if(center.hasLotteryFlag(it)){
                    DramaCommonWebView.companion.getFloatWindow().refresh()
                  }
                }

            } ?: kotlin.run {
                MainThreadRunner.post { notifyEmptyResult(n1) }
            }
        }

        @JvmStatic
        private fun onVolleyError(e: VolleyError) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            e.toString()
        }

        @JvmStatic
        private fun onRequestFailed(center: DataCenter, n: ((String) -> Unit)?, e: VolleyError?) {
            MainThreadRunner.post { notifySuccess(n) }

            val i = center.limit - 1

            center.refreshCounters(if (i < 0) 0 else i, center.currentIndex)
        }

        @JvmStatic
        private fun notifySuccess(n: ((String) -> Unit)?) {
            n?.invoke(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
        }

        @JvmStatic
        private fun notifyFailure(n: ((String) -> Unit)?, e: VolleyError?) {
            MainThreadRunner.post {
                notifyEmpty(n)
            }
        }

        @JvmStatic
        private fun notifyListLoaded(n: (List<DramaItem>) -> Unit, list: List<DramaItem>) {
            n.invoke(list)
        }

        @JvmStatic
        private fun notifyItemLoaded(n: (DramaItem) -> Unit, i: DramaItem) {
            n.invoke(i)
        }

        @JvmStatic
        private fun notifyDataLoaded(n: ((MovieTicketBalanceBean) -> Unit)?, i1l1lil1: MovieTicketBalanceBean) {
            n?.invoke(i1l1lil1)
        }

        @JvmStatic
        private fun notifyIntResult(n: ((Int) -> Unit)?, i: Int) {
            n?.invoke(i)
        }

    }

}
