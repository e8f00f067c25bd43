/*
 * Creates a new UnlockDramaDialog2 for the stored activity each time it is invoked.
 */
package com.syvetor.drama.play

import kotlin.jvm.functions.Function0

// 定义一个Kotlin类，实现了Function0接口
class UnlockDramaDialog2Factory(private val activity: DramaPlayActivity) : Function0<UnlockDramaDialog2> {
    // 实现invoke方法，返回一个UnlockDramaDialog2实例
    override operator fun invoke(): UnlockDramaDialog2 {
        // No instance is kept, so every call constructs another dialog.
        return UnlockDramaDialog2(activity)
    }
}
