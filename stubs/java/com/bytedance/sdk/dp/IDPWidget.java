// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): a content widget shown as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void seekTo(long timeMs);

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void backRefresh();

    void refresh();

    void scrollToTop();

    void destroy();

    boolean canBackPress();
}
