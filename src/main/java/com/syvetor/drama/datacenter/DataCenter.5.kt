package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.DecimalMath
import unnamed.JsonCacheHelper
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DataCenter {
    companion object {
        val dataCenter: DataCenter by lazy { DataCenter() }
    }

    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var config: UserInfo2.ConfigInfo? = null
    private var amountText: String? = null

    /**
     * 接口数据更新 apply（等级赋值）
     */
    private fun applyLevel(level: Int) {
        // 1. 基础校验与取数
        if (level == -1) return
        val info = balanceInfo ?: return
        val userInfo = info.userWithdrawInfo ?: return

        // 2. 更新 userWithdrawInfo 基础字段
        userInfo.configId = level

        // 3. 遍历 withdrawBalanceRatioConfigs，更新 cashbackRatio 和 withdrawRatio
        info.withdrawBalanceRatioConfigs?.forEach { ratioConfig ->
            if (ratioConfig != null && level == ratioConfig.configId) {
                userInfo.cashbackRatio = ratioConfig.cashbackRatio
                userInfo.withdrawRatio = ratioConfig.withdrawRatio
            }
        }

        // 4. 组装查询参数
        val paramKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val paramValue = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val rawJson = JSONObject()
        rawJson.put(paramKey, paramValue)

        // 5. 从缓存中读取 JSON
        val cacheJsonStr = JsonCacheHelper.getCachedValue(rawJson) ?: return

        try {
            val cacheJson = JSONObject(cacheJsonStr)

            // 6. 写入 balanceInfo
            val balanceKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            cacheJson.put(balanceKey, JSONObject(JSON.toJSONString(balanceInfo)))

            // 7. 回写缓存
            saveJson(cacheJson)
        } catch (e: Exception) {
            // 解析或写入失败时忽略
        }
    }

    /**
     * 按 amountText 与当前配置换算最终金额，并格式化返回
     */
    private fun computeAdjustedValue(info: UserInfo2.BalanceInfo, result: String): String {
        var withdrawFinalAward: String = result
        if (amountText == null) {
            withdrawFinalAward = DecimalMath.formatNumber(result)
            return withdrawFinalAward
        }
        val flagText = amountText
        if (flagText?.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) != true && flagText?.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) != true) {
            if (hasLotteryFlag(amountText)) {
                // 调试文本：只拼接，不输出
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amountText
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawFinalAward

                // Step 1: 创建BigDecimal ratio计算成本毛利
                val cashbackRatio = BigDecimal(info.cashbackRate).multiply(BigDecimal(0.01))
                var costMargin = cashbackRatio
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + costMargin

                // Step 2: 计算withdrawCostAward ( withdrawFinalAward * costMargin）
                var withdrawCostAward = BigDecimal(withdrawFinalAward).multiply(costMargin).setScale(4, RoundingMode.HALF_UP).toString()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawCostAward

                // Step 3: 处理可提现获取的adReverseRatio
                // 取第一个adTime已经达到阈值的配置
                val reverse = info.adTimesRedpackRateReverses?.firstOrNull { info.adTimes + 1 >= it.adTimes }
                if (reverse != null) {
                    // Step 3.1: 创建BigDecimal计算adReverseRatio
                    val adReverseRatio = BigDecimal(reverse.redpackRate)
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adReverseRatio

                    // Step 3.2: 计算 线上广告倒贴毛利
                    val adReverseRatioCost = BigDecimal(withdrawCostAward).multiply(adReverseRatio).setScale(4, RoundingMode.HALF_UP).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adReverseRatioCost

                    // Step 3.3: 再乘以固定系数
                    withdrawCostAward = DecimalMath.multiplyBig(adReverseRatioCost, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawCostAward
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawCostAward
                }
                // Step 4: 返回数据格式化
                withdrawFinalAward = DecimalMath.formatNumber(withdrawCostAward)
                return withdrawFinalAward
            }
        } else {
            // Step 0.1: 处理configId
            val userInfo = info.userWithdrawInfo
            val configId = userInfo?.configId ?: null
            if (configId != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + configId
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawFinalAward

                // Step 0.2: 找到需要的BalanceRatioConfig
                val balanceRatioConfig = info.withdrawBalanceRatioConfigs?.firstOrNull {
                    it?.configId == configId
                }
                if (balanceRatioConfig != null) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + balanceRatioConfig

                    // Step 1: 定义ratio
                    val cashbackRatio = BigDecimal(balanceRatioConfig.cashbackRatio).multiply(BigDecimal(0.01))
                    val withdrawRatio = BigDecimal(balanceRatioConfig.withdrawRatio).multiply(BigDecimal(0.01))
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + cashbackRatio
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawRatio.toString()

                    // Step 2.1: 还原ecpm
                    var originEcpm = withdrawFinalAward
                    val ecpmConfig = config
                    if (ecpmConfig != null) {
                        val flooredEcpm = DecimalMath.divideDefaultScale(ecpmConfig.minEcpm, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        if (!DecimalMath.isGreater(withdrawFinalAward, flooredEcpm)) {
                            originEcpm = flooredEcpm
                        }
                    }
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + originEcpm

                    // Step 2.2: 计算withdrawBalanceFinalAward（广告倒贴毛利）
                    var withdrawBalanceFinalAward = BigDecimal(originEcpm).multiply(cashbackRatio).setScale(4, RoundingMode.HALF_UP).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawBalanceFinalAward

                    // Step 2.3: config的最大封顶
                    val capConfig = config
                    if (capConfig != null && DecimalMath.isGreater(withdrawBalanceFinalAward, capConfig.maxBalanceAward)) {
                        withdrawBalanceFinalAward = capConfig.maxBalanceAward
                    }
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawBalanceFinalAward

                    // Step 2.4: 除以withdrawRatio
                    val sourceString = BigDecimal(withdrawBalanceFinalAward).divide(withdrawRatio, 4, RoundingMode.HALF_UP).toString()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + sourceString
                    // Step 3: 返回最终的withdrawFinalAward
                    withdrawFinalAward = DecimalMath.formatNumber(sourceString)
                    return withdrawFinalAward
                }
            }
        }
        return DecimalMath.formatNumber(result)
    }
}
