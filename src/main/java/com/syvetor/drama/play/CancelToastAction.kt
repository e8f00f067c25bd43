/*
 * A no-argument action that calls ToastUtil.cancel each time it runs.
 */
package com.syvetor.drama.play

import unnamed.ToastUtil

val CancelToastAction: () -> Unit = {
    ToastUtil.cancel()
}
