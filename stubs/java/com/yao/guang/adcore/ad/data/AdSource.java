// Stand-in for the vendor ad SDK (com.yao.guang): the ad source an AdLoader loads from.
package com.yao.guang.adcore.ad.data;

public class AdSource {
    public final String name;

    public AdSource(String name) {
        this.name = name;
    }
}
