/*
 * On a successful unlock preload, preloads the prompt-text page for the activity and then, unless
 * the episode count counts as source 9 or source 10, also starts the compare loading center; a
 * false result does nothing.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserUtil
import unnamed.StringDecryptor
import unnamed.TestGroupTexts

/**
 * 预加载解锁成功的回调
 */
internal class PreLoadUnLockSuccessCallback(private val activity: Activity) :
    (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TestGroupTexts.getPromptText()
            CPOnSPage.preload(activity, TestGroupTexts.getPromptText())

            //预加载数据
            val episodeCount = DataCenter.getInstance().getEpisodeCount()
            // Both checks read the episode count from DataCenter; if either isSource9 or
            // isSource10 is true, only the page preload above runs.
            if(!UserUtil.isSource9(episodeCount) && !UserUtil.isSource10(episodeCount)){
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                ACompareLoadCenter.get().startLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            }
        }
    }
}
