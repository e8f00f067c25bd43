// Stand-in for UMeng Share (com.umeng.socialize): sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
