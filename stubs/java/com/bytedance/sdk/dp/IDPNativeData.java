// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): native content data handed to news listeners.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
