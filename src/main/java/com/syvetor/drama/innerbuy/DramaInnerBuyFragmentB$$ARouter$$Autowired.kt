/*
 * Copies launch arguments from the fragment's Bundle into DramaInnerBuyFragmentB fields through
 * ARouter's ISyringe inject hook. Each value is read under a key returned by
 * StringDecryptor.decrypt.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

class `DramaInnerBuyFragmentB$$ARouter$$Autowired`: ISyringe {

    private var serializationService : SerializationService? =null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val targetT = target as DramaInnerBuyFragmentB
        // arguments must be non-null here, or the !! throws. A missing key keeps the field's
        // current value, because that value is passed as the default.
        targetT.activityPageEntry = targetT.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()),targetT.activityPageEntry)
        targetT.isNewUser = targetT.arguments!!.getBoolean(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()),targetT.isNewUser)
    }

}
