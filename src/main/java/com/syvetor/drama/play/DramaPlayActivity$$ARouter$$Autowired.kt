/*
 * Fills DramaPlayActivity's fields from the intent that launched it, as an ARouter ISyringe
 * injector. inject casts the target, then reads three int extras and four string extras, each
 * keyed by a string from StringDecryptor. Every read falls back to the field's current value, so a
 * missing key leaves that field unchanged.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecryptor

class `DramaPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is null or is not a DramaPlayActivity, so inject only
        // works on that activity.
        val t = target as DramaPlayActivity
        // String extras keep the current value when the intent has no extras
        t.dramaId = t.intent.extras?.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), t.dramaId) ?: t.dramaId
        // getIntExtra returns the current field value when the key is absent, so int fields keep
        // their defaults too.
        t.from = t.intent.getIntExtra(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), t.from)
        t.moduleName = t.intent.extras?.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), t.moduleName) ?: t.moduleName
        t.moduleOrder = t.intent.getIntExtra(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), t.moduleOrder)
        t.searchKeywords = t.intent.extras?.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), t.searchKeywords) ?: t.searchKeywords
        t.continueEntrance = t.intent.extras?.getString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), t.continueEntrance) ?: t.continueEntrance
        t.dramaSourceType = t.intent.getIntExtra(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), t.dramaSourceType)
    }
}
