package com.syvetor.syhsdk.router.a;

import android.view.View;
import android.view.ViewGroup;

/** Puts a banner ad's view into the banner container of the page. */
public class AdvancedBannerRender {

    private final ViewGroup container;

    public AdvancedBannerRender(ViewGroup container) {
        this.container = container;
    }

    public void render(View bannerView) {
        if (container == null || bannerView == null) {
            return;
        }
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        container.removeAllViews();
        container.addView(bannerView);
        container.setVisibility(View.VISIBLE);
    }
}
