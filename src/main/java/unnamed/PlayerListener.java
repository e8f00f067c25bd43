package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 多功能监听器：刷新、加载更多、状态变化，以及头部、尾部的移动、释放、动画和结束
 */
public interface PlayerListener extends OnRefreshListener {
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    void onHeaderMoving(ItemView header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleased(ItemView header, int headerHeight, int extendHeight);

    void onHeaderStartAnimator(ItemView header, int headerHeight, int extendHeight);

    void onHeaderFinish(ItemView header, boolean success);

    void onFooterMoving(ItemHolder footer, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onFooterReleased(ItemHolder footer, int headerHeight, int extendHeight);

    void onFooterStartAnimator(ItemHolder footer, int headerHeight, int extendHeight);

    void onFooterFinish(ItemHolder footer, boolean success);
}
