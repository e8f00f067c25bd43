/*
 * Builds an ad load request from the fast-ad configuration and schedules it with the load center.
 * The withdraw guide test value picks one of two branches, and each branch puts two options into
 * the map: one fixed at 1.0 and one parsed from the reward video eCPM discount. The request then
 * gets the owner's activity and a ShowDramaLoadCallback, which reacts to load and show events.
 * Scheduling comes last, so every field is set before the load center sees the request.
 */
package com.syvetor.drama.view

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.util.UserUtil
import unnamed.SegmentParser
import unnamed.StringDecryptor
import unnamed.UserInfo2

internal class ShowDramaAction(
    private val owner: NewUserTipView,
    private val withdrawGuideTest : Int,
) : (UserInfo2.FastAdConfig?) -> Unit {
    override fun invoke(config: UserInfo2.FastAdConfig?) {
        val request = ACompareLoadCenter.LoadRequest()
        // A linked map keeps the options in insertion order, and a later entry with an equal key
        // replaces the earlier one.
        val options = linkedMapOf<String, ACompareLoadCenter.LoadRequest.LoadOption>()
        val withdrawGuideTest=withdrawGuideTest
        val userUtil = UserUtil.instance
        // When neither check matches, the options map stays empty and the request is still
        // scheduled with it.
        when {
            userUtil.isSource1002 (withdrawGuideTest)-> {
                options[
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                ] = ACompareLoadCenter.LoadRequest.LoadOption().apply { value = 1.0 }
                options[
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                ] =
                    ACompareLoadCenter.LoadRequest.LoadOption().apply {
                        // The discount string is parsed with index 1 here and with index 0 in the
                        // other branch; a null config passes null.
                        value = SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 1)
                    }
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 1)}".let {  }
            }

           userUtil. isSource1004 (withdrawGuideTest)-> {
                options[
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                ] = ACompareLoadCenter.LoadRequest.LoadOption().apply { value = 1.0 }
                options[
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                ] =
                    ACompareLoadCenter.LoadRequest.LoadOption().apply {
                        value = SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 0)
                    }
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${  SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 0)}".let {  }
            }
        }
        request.options = options
        request.activity = owner.getActivity()
        // The listener keeps this request so that, after loading, it can open the result page for
        // it and unregister it.
        request.listener = ShowDramaLoadCallback(owner, request)
        ACompareLoadCenter.getInstance().schedule(request)
    }
}
