package com.syvetor.drama.model

import androidx.annotation.DrawableRes

/**
 * 会员购买页的用户评论
 */
data class InnerBuyCommentBean(
    @DrawableRes val headResId: Int,
    val name: String,
    val comment: String,
    val time: String
)
