// Stand-in for the vendor ad SDK (com.yao.guang): log channels the SDK can switch on.
package com.yao.guang.base.log;

public enum LogConfigE {
    AD_LOAD, AD_SOURCE, USER_TAG, AD_STAT_UPLOAD_TAG, AD_STATIST_LOG, RECORD_AD_SHOW_COUNT, HIGH_ECPM, NET_REQUEST,
    INNER_SENSORS_DATA, WIND_CONTROL, BEHAVIOR, PUSH, AD_LOADER_INTERCEPT
}
