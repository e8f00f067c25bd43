// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): how a header moves (type only).
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle {
}
