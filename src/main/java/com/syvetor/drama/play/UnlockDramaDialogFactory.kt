/*
 * Creates a new UnlockDramaDialog for the stored activity each time it is invoked.
 */
package com.syvetor.drama.play

import kotlin.jvm.functions.Function0

// 定义一个Kotlin类，实现了Function0接口
class UnlockDramaDialogFactory(private val activity: DramaPlayActivity) : Function0<UnlockDramaDialog> {
    // 实现invoke方法，返回一个UnlockDramaDialog实例
    override operator fun invoke(): UnlockDramaDialog {
        // No instance is kept, so every call constructs another dialog.
        return UnlockDramaDialog(activity)
    }
}
