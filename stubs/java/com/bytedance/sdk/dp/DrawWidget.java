// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): draw widget, an empty page (no video is played).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

final class DrawWidget implements IDPWidget {
    private final Fragment fragment = new Fragment();

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void seekTo(long timeMs) {
    }

    @Override
    public int getCurrentDramaIndex() {
        return 0;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
    }

    @Override
    public void backRefresh() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean canBackPress() {
        return true;
    }
}
