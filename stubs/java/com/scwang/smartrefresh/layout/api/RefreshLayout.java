// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    boolean autoRefresh();

    RefreshLayout setEnableNestedScroll(boolean enabled);
}
