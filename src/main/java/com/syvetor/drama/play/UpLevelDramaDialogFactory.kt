/*
 * Creates a new UpLevelDramaDialog for the stored activity each time it is invoked.
 */
package com.syvetor.drama.play

import kotlin.jvm.functions.Function0

// 定义一个Kotlin类，实现了Function0接口
class UpLevelDramaDialogFactory(private val activity: DramaPlayActivity) : Function0<UpLevelDramaDialog> {
    // 实现invoke方法，返回一个UpLevelDramaDialog实例
    override operator fun invoke(): UpLevelDramaDialog {
        // No instance is kept, so every call constructs another dialog.
        return UpLevelDramaDialog(activity)
    }
}
