/*
 * Handles the result of an automatic button click by its source code. Only a source that passes
 * the 1004 check makes the fragment's presenter receive the award; every other source does
 * nothing.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.StringDecryptor

class AutoBtnClickCallback(private val fragment: DramaMainFragment) : Function1<Int, Unit> {

    override fun invoke(source: Int) {
        if (UserUtil.isSource1004(source)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The award is requested with true, the same argument the manual click callback
            // passes.
            fragment.presenter.receiveAward(true)
        }
    }
}
