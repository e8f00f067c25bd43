/*
 * Starts dramaA loading with the configured first-ad timeout when it is positive, adding one extra
 * second, and otherwise uses the default load.
 */
package com.syvetor.drama.main

import unnamed.AdLoadController
import unnamed.UserInfo2

class NewUserInnerAdTimeCallback(private val dramaA: AdLoadController) :
    Function1<UserInfo2.FastAdConfig?, Unit> {
    override fun invoke(data: UserInfo2.FastAdConfig?) {
        val timeout = data?.firstAdTimeoutSec ?: 0.0
        // A null config or a timeout of zero or less leads to loadDefault.
        if (timeout > 0.0) {
            // For example, a timeout of 2.5 s gives (3.5 * 1000).toLong() = 3500 ms.
            dramaA.loadWithTimeout(((timeout + 1) * 1000).toLong())
        } else {
            dramaA.loadDefault()
        }
    }
}
