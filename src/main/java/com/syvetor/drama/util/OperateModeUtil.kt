/*
 * Works out which operating mode the app runs in and answers mode questions, either from a cached
 * value or through callbacks. getOperateMode does the work. Once a mode is cached in the
 * companion's operateMode, it posts that value to the main thread. Otherwise it asks DataCenter
 * for the user's mode string, maps it to a mode constant and caches the result. The callback-style
 * is*Mode methods all go through getOperateMode. The no-argument ones only read the cache, so they
 * report false until some callback lookup has resolved a mode.
 */
package com.syvetor.drama.util

import androidx.annotation.IntDef
import com.syvetor.drama.datacenter.DataCenter
import unnamed.MainThreadRunner
import unnamed.StringDecryptor

/**
mode
 */
class OperateModeUtil {

    /**
     * Holds the one instance that both getInstance methods return; the mode itself lives in the
     * companion, so it is shared no matter which instance is used.
     */
    object InstanceHolder {
        private val instance = OperateModeUtil()

        fun getInstance(): OperateModeUtil {
            return instance
        }
    }

    @IntDef(value = [MODE_NONE,MODE_WEAK_NET_EARN, MODE_VIP, MODE_BIG_CASHBACK, MODE_LOTTERY_AND_LEVEL_WITHDRAW,MODE_BIG_CASHBACK_TRY_OUT])
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class OperateMode

    companion object {
       private const val MODE_NONE = 0
       const val MODE_WEAK_NET_EARN = 1 // 微网赚钱
       const val MODE_VIP = 2 // 微网会员
       const val MODE_BIG_CASHBACK = 3 // 大额返现
       const val MODE_LOTTERY_AND_LEVEL_WITHDRAW = 4 // 抽奖和等级提现
       const val MODE_BIG_CASHBACK_TRY_OUT = 5 // 大额返现-赚钱

        /**
         * MODE_NONE means not resolved yet; nothing here resets it once set, so later lookups
         * reuse the first resolved mode.
         */
        private var operateMode: @OperateMode Int = MODE_NONE

        fun getInstance(): OperateModeUtil {
            return InstanceHolder.getInstance()
        }
    }



    /**
     * Example: with mode 1 cached, the callback gets true on the main thread; with 2 it gets
     * false.
     */
    fun isWeakNetEarnMode(callback: (Boolean) -> Unit){
        getOperateMode {
            if (it == MODE_WEAK_NET_EARN) {
                callback(true)
            }else{
                callback(false)
            }
        }
    }

    fun isVipMode(callback: (Boolean) -> Unit){
        getOperateMode {
            if (it == MODE_VIP) {
                callback(true)
            }else{
                callback(false)
            }
        }
    }

    fun isBigCashBackMode(callback: (Boolean) -> Unit){
        getOperateMode {
            if (it == MODE_BIG_CASHBACK) {
                callback(true)
            }else{
                callback(false)
            }
        }
    }

    fun isLotteryAndLevelWithdrawMode(callback: (Boolean) -> Unit){
        getOperateMode {
            if (it == MODE_LOTTERY_AND_LEVEL_WITHDRAW) {
                callback(true)
            }else{
                callback(false)
            }
        }
    }

    fun isBigCashbackTryOutMode(callback: (Boolean) -> Unit) {
        getOperateMode {
            if (it == MODE_BIG_CASHBACK_TRY_OUT) {
                callback(true)
            }else{
                callback(false)
            }
        }
    }

 /**
  * 是否是微网兼职赚钱&包赔模式
  */
fun isWeakNetEarnMode() = operateMode == MODE_WEAK_NET_EARN

 /**
  * 是否处于某个运营模式
  */
    fun isOperateMode() = operateMode != MODE_NONE

 /**
  * 是否是大额返现试客模式
  */
    fun isBigCashbackTryOutMode() = operateMode == MODE_BIG_CASHBACK_TRY_OUT

 /**
  * 是否是抽奖和等级提现模式
  */
    fun isLotteryWithdrawActive() = operateMode == MODE_LOTTERY_AND_LEVEL_WITHDRAW && DataCenter.getInstance().isStatusActive

    /**
     * Skips the mode cache and asks DataCenter each time; a null or false result, or any version
     * other than 1, yields false.
     */
    fun isLotteryAndLevelWithdrawModeOne(callback: (Boolean) -> Unit){
        DataCenter.getInstance().checkLotteryAndLevelWithdrawVersion { result, version ->
            if(result == true && version == 1){
                callback(true)
            }else{
                callback(false)
            }
        }
    }

     /**
      * Same as the version-one check, but requires version 2.
      */
     fun isLotteryAndLevelWithdrawModeTwo(callback: (Boolean) -> Unit){
        DataCenter.getInstance().checkLotteryAndLevelWithdrawVersion { result, version ->
            if(result == true && version == 2){
                callback(true)
            }else{
                callback(false)
            }
        }
    }

    /**
     * Checks only the given value and ignores the cached mode.
     */
    fun isBigCashbackTryOut(mode: Int):Boolean {
         return mode == MODE_BIG_CASHBACK_TRY_OUT
    }


 /**
  * 获取运营模式
  */
    fun getOperateMode(callback: (Int) -> Unit){
        // The cached answer is still posted to the main thread, so callers get the same threading
        // whether or not a lookup was needed.
        if (operateMode != MODE_NONE) {
            MainThreadRunner.runOnMainThread({
                callback(operateMode)
            }, false)
            return
        }
        DataCenter.getInstance().userMode { modeString ->
            MainThreadRunner.runOnMainThread({
                // A missing or empty mode string leaves the choice to membership: members get
                // MODE_VIP, everyone else MODE_WEAK_NET_EARN.
                if (modeString.isNullOrEmpty()) {
                    DataCenter.getInstance().isMemberUser { isMember ->
                        if (isMember) {
                            operateMode = MODE_VIP
                            callback(MODE_VIP)
                        } else {
                            operateMode = MODE_WEAK_NET_EARN
                            callback(MODE_WEAK_NET_EARN)
                        }
                    }
                } else if (modeString.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                    operateMode = MODE_BIG_CASHBACK
                    callback(MODE_BIG_CASHBACK)
                } else if (modeString.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                    operateMode = MODE_LOTTERY_AND_LEVEL_WITHDRAW
                    callback(MODE_LOTTERY_AND_LEVEL_WITHDRAW)
                } else if (modeString.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                    operateMode = MODE_BIG_CASHBACK_TRY_OUT
                    callback(MODE_BIG_CASHBACK_TRY_OUT)
                }else {
                    operateMode = MODE_WEAK_NET_EARN
                    callback(MODE_WEAK_NET_EARN)
                }
            }, false)
        }
    }

}
