// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): refresh state (type only).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
}
