package unnamed;

import androidx.fragment.app.Fragment;

/**
 * 短剧播放组件
 */
public interface DpWidgetItem {
    Fragment getFragment();

    void seekTo(int index, long timeMs);

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void backRefresh();

    void refresh();

    void scrollToTop();

    void destroy();

    boolean canBackPress();
}
