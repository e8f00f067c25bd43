/*
 * Implements every PlayerListener callback shown here with an empty body. An instance can be
 * registered wherever a listener is required and nothing happens, or a subclass can override just
 * the callbacks it needs.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class EmptyRefreshListener implements PlayerListener {
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * Refresh and load-more requests are accepted and dropped, and this class never touches the
     * RefreshLayout it receives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Header and footer motion, release, animation and finish events are ignored too, so the
     * percent, offset and height values are never read.
     */
    @Override
    public void onHeaderMoving(ItemView header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(ItemView header, boolean success) {

    }

    @Override
    public void onFooterStartAnimator(ItemHolder footer, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(ItemHolder footer, boolean success) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onFooterMoving(ItemHolder footer, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(ItemView header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(ItemHolder footer, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(ItemView header, int headerHeight, int extendHeight) {

    }
}
