/*
 * Each call searches the held item view for goods_price_sign_tv and returns that TextView.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView
import com.syvetor.drama.R

class GoodsPriceSignTvFinder(private val itemView: View) :
    () -> TextView {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.goods_price_sign_tv)
    }
}
