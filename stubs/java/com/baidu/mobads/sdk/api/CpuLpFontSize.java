// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): landing page font size.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE
}
