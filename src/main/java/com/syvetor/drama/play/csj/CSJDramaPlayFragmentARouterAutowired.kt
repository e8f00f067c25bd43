/*
 * Copies launch arguments from a CSJDramaPlayFragment's arguments Bundle into its dramaId,
 * moduleName, moduleOrder, searchKeywords and continueEntrance fields, under ARouter's ISyringe
 * contract. Each lookup passes the field's current value as the default, so a key missing from the
 * Bundle leaves that field unchanged.
 */
package com.syvetor.drama.play.csj

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

class `CSJDramaPlayFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws if target is not a CSJDramaPlayFragment, and arguments!! throws if the
        // fragment has no arguments Bundle, so injection needs both.
        val substitute = target as CSJDramaPlayFragment
        // Each key comes from StringDecryptor.decrypt at call time.
        substitute.dramaId = substitute.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.dramaId)
        substitute.moduleName = substitute.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.moduleName)
        // Read with getInt, so the Bundle must hold an Int under this key; otherwise the default
        // is kept.
        substitute.moduleOrder = substitute.arguments!!.getInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.moduleOrder)
        substitute.searchKeywords = substitute.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.searchKeywords)
        substitute.continueEntrance = substitute.arguments!!.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), substitute.continueEntrance)
    }
}
