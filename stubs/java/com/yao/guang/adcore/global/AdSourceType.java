// Stand-in for the vendor ad SDK (com.yao.guang): ad form of a loaded ad source.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    FEED, BANNER, SPLASH, FULL_VIDEO, REWARD_VIDEO, INTERACTION, NOTIFICATION, ERROR, OTHER
}
