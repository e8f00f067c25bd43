package com.syvetor.basis.componentprovider.syh.bean

/** Kind of ad a cached ad or a price quote comes from; [type] is its code in requests. */
enum class AInfoAdSourceType(val type: Int) {
    FEED(1), BANNER(2), SPLASH(3), FULL_VIDEO(4), REWARD_VIDEO(5), INTERACTION(6), NOTIFICATION(7), INSERT(8), ERROR(-1), OTHER(0)
}
