// Stand-in for the vendor ad SDK (com.yao.guang): one row of a debug menu page.
package com.yao.guang.debugtools.model.subitem;

public abstract class DebugModelItem {
    public abstract String getTitle();
}
