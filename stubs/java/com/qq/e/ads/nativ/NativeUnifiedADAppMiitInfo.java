// Stand-in for the Tencent GDT ad SDK (com.qq.e): app information of a download ad.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();
}
