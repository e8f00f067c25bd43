/*
 * Caches onboarding facts about the current user in a singleton and answers, through callbacks,
 * whether new-user red-pocket, guide and withdraw-guide screens should appear. Each query first
 * tries the cached value and, while that is still unset, asks DataCenter, stores the answer, then
 * calls back. needShowNewUserRedPocket, needShowNewUserGuide and isWithdrawGuideTestGroup share
 * the cached source value and red-pocket flag, so whichever of them answers first fills what the
 * others read. needShowNewUserGuide also branches on the mode from OperateModeUtil and stores the
 * guide type it picks, which later getGuideType calls return.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import unnamed.StringDecryptor

object UserUtil {
    val instance: UserUtil
        get() = this

    private val logTag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Null means not fetched yet; isNewUser fills it from DataCenter on first use.
     */
    private var newUser: Boolean? = null        // 是否是新用户
    /**
     * Null means unknown; every writer here sets it only while it is still null, so the first
     * DataCenter answer sticks for the life of the process.
     */
    internal var redPocketNewUser: Boolean? = null  // 是否是新用户
    /**
     * -1 means unknown. needShowNewUserRedPocket counts only values above 0 as cached, while
     * isWithdrawGuideTestGroup counts any value except -1, so a stored 0 is reused by the withdraw
     * check but causes a fresh DataCenter query here.
     */
    private var userSource = -1                 // 用户来源值
    private var guideShown : Boolean = false  // 标记新用户引导任务时候已经显示
    /**
     * Holds one of the codes listed on getGuideType; stays 0 until needShowNewUserGuide reaches a
     * DataCenter answer in mode 4 or 5.
     */
    @JvmField var guideType = 0                 // 新人引导类型

    fun setNewUser(value:Boolean?){
        this.newUser = value
    }

    fun setRedPocketNewUser(value:Boolean?){
        this.redPocketNewUser = value
    }

    fun setGuideType(value:Int){
        this.guideType = value
    }

    /**
     * Skips DataCenter only when both the flag and a positive source are cached; for example, flag
     * true with source 0 still triggers a query.
     */
    fun needShowNewUserRedPocket(callback: (Boolean, Int) -> Unit){
        val redPocketNewUser = UserUtil.getRedPocketNewUser()
        val userSource = this.userSource
        if (redPocketNewUser != null && userSource > 0){
            callback(redPocketNewUser, userSource)
            return
        }

        DataCenter.getInstance().needShowNewUserRedPocket { showRedPocket, source ->
            if(UserUtil.getRedPocketNewUser() == null){
                UserUtil.setRedPocketNewUser(showRedPocket)
            }
            this@UserUtil.userSource = source
            callback(showRedPocket, source)
        }
    }

    // 是否是新用户
    fun getRedPocketNewUser(): Boolean?{
        return this.redPocketNewUser
    }

    fun setGuideShown(boolean: Boolean){
        this@UserUtil.guideShown = boolean
    }

    // 0.默认；1.需要显示新人红包；2.超级红包；3.现金红包
    fun needShowNewUserGuide(callback: (Boolean,Int) -> Unit){
        // Once the guide is marked shown, this answers (false, 3) without asking OperateModeUtil
        // and without writing 3 into guideType.
        if (this.guideShown){
            callback(false, 3)
            return
        }
        // Modes 3, 6 and any unlisted mode give (false, 0) with no DataCenter call; mode 5 depends
        // only on the switch; mode 4 depends on the switch and the source.
        OperateModeUtil.getInstance().getOperateMode { operateType ->
            when (operateType) {
                3,6-> { //默认
                    callback(false, 0)
                }
                5 -> {
                    UserUtil.apply {
                        getLogTag()
                        // 日志内容，未输出
                        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + getRedPocketNewUser() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + getGuideType()
                    }

                    // In mode 5 the source is stored but not used: switch on gives (true, 2),
                    // switch off gives (false, 3).
                    DataCenter.getInstance().needShowNewUserRedPocket { showRedPocket, source ->
                        if(UserUtil.getRedPocketNewUser() == null){
                            UserUtil.setRedPocketNewUser(showRedPocket)
                        }
                        UserUtil.userSource = source
                        val result = when {
                            showRedPocket -> {
                                UserUtil.setGuideType(2)
                                true
                            }
                            else -> {
                                UserUtil.setGuideType(3)
                                false
                            }
                        }
                        callback(result, UserUtil.getGuideType())
                    }

                }
                4 -> {
                    UserUtil.apply {
                        getLogTag()
                        // 日志内容，未输出
                        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + getRedPocketNewUser() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + getGuideType()
                    }
                    // In mode 4, switch off gives type 3; with the switch on, sources 1, 5, 6 and
                    // 7 give (false, 3) and every other source, such as 2, 4 or 10, gives (true,
                    // 2). Example: switch on, source 6 gives (false, 3).
                    DataCenter.getInstance().needShowNewUserRedPocket { showRedPocket, source ->
                        if(UserUtil.getRedPocketNewUser() == null){
                            UserUtil.setRedPocketNewUser(showRedPocket)
                        }
                        UserUtil.userSource = source
                        val result = when {
                            !showRedPocket -> { // 开关关闭，显示现金红包引导
                                UserUtil.setGuideType(3)
                                false
                            }
                            showRedPocket && isSource1(source) -> { // 是来源1的 且 开关打开的，显示现金红包引导
                                UserUtil.setGuideType(3)
                                false
                            }
                            showRedPocket && isSource4(source) -> { // 是来源4的 且 开关打开的，显示超级红包引导
                                UserUtil.setGuideType(2)
                                true
                            }
                            showRedPocket && isSource5(source) -> { // 是来源5的 且 开关打开的，显示现金红包引导
                                UserUtil.setGuideType(3)
                                false
                            }
                            showRedPocket && isSource6(source) -> { // 是来源6的 且 开关打开的，显示现金红包引导
                                UserUtil.setGuideType(3)
                                false
                            }
                            showRedPocket && isSource7(source) -> { // 是来源7的 且 开关打开的，显示现金红包引导
                                UserUtil.setGuideType(3)
                                false
                            }
                            showRedPocket && isSource8(source) -> { // 是来源8的 且 开关打开的，显示超级红包引导
                                UserUtil.setGuideType(2)
                                true
                            }
                            showRedPocket && isSource9(source) -> { // 是来源9的 且 开关打开的，显示超级红包引导
                                UserUtil.setGuideType(2)
                                true
                            }
                            showRedPocket && isSource10(source) -> {
                                UserUtil.setGuideType(2)
                                true
                            }
                            else -> {   // 其余来源，显示超级红包
                                UserUtil.setGuideType(2)
                                true
                            }
                        }.also {
                            val logTag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            // 日志内容，未输出
                            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + UserUtil.getGuideType()
                        }
                        // Passes the guide type just written, so the Int always agrees with the
                        // Boolean: true with 2, false with 3.
                        callback(result, UserUtil.getGuideType())
                    }
                }
                else -> {
                    callback(false, 0)
                }
            }
        }
    }

    /**
     * 来源值在 1、2、3、4内，显示提现引导页
     *
     * @param callback
     */
    fun isWithdrawGuideTestGroup(callback: (Boolean) -> Unit) {
        // Sources 1 to 4 give true and every other value gives false; for example, a cached source
        // of 5 answers false at once.
        if (userSource != -1) {
            val result =
                isSource1(userSource) || isSource2(userSource) || isSource3(userSource) || isSource4(userSource)
            callback(result)
        } else {
            // This path stores the source but ignores the switch flag, so redPocketNewUser stays
            // unset after it.
            DataCenter.getInstance().needShowNewUserRedPocket { show, source ->
                this@UserUtil.userSource = source
                val result =
                    isSource1(source) || isSource2(source) || isSource3(source) || isSource4(source)

                callback(result)
            }
        }
    }

    /**
     * 新人引导类型，0.默认；1.需要显示新人红包；2.超级红包 3.新人现金红包；
     *
     * @return
     */
    fun getGuideType(): Int{
        return this.guideType
    }

    fun getNewUser(): Boolean? {
        return this.newUser
    }

    fun isGuideShown(): Boolean {
        return this.guideShown
    }

    fun getLogTag(): String{
        return this.logTag
    }

    /**
     * Only a non-null answer is reused; calls made before the first answer arrives each query
     * DataCenter, and the last answer overwrites the cache.
     */
    fun isNewUser(callback: (Boolean) -> Unit){
        val isNewUser = UserUtil.getNewUser()
        if(isNewUser != null){
            callback(isNewUser)
        }else{
            DataCenter.getInstance().isNewUser { newUser ->
                UserUtil.setNewUser(newUser)
                callback(newUser)
            }
        }
    }

    // 用户来源值的判断

    // 1005
    fun isSource1005(source: Int): Boolean {
        // Each isSource helper is a plain equality test on the raw source code, so callers can
        // compare against values fetched from DataCenter.
        return source == 1005
    }

    // 来源值1001
    fun isSource1001(source: Int): Boolean {
        return source == 1001
    }

    // 来源值8
    fun isSource8(source: Int): Boolean {
        return source == 8
    }

    // 来源值4
    fun isSource4(source: Int): Boolean {
        return source == 4
    }

    // 来源值1002
    fun isSource1002(source: Int): Boolean {
        return source == 1002
    }

    // 来源值2
    fun isSource2(source: Int): Boolean {
        return source == 2
    }

    // 来源值1004
    fun isSource1004(source: Int): Boolean {
        return source == 1004
    }

    // 来源值9
    fun isSource9(source: Int): Boolean {
        return source == 9
    }


    // 来源值1003
    fun isSource1003(source: Int): Boolean {
        return source == 1003
    }

    // 来源值7
    fun isSource7(source: Int): Boolean {
        return source == 7
    }

    // 来源值10
    fun isSource10(source: Int): Boolean {
        return source == 10
    }

    // 来源值3
    fun isSource3(source: Int): Boolean {
        return source == 3
    }

    // 来源值1
    fun isSource1(source: Int): Boolean {
        return source == 1
    }

    // 来源值5
    fun isSource5(source: Int): Boolean {
        return source == 5
    }

    // 来源值6
    fun isSource6(source: Int): Boolean {
        return source == 6
    }



}
