package com.syvetor.drama.notification;

import android.widget.RemoteViews;

import unnamed.TypedResultCallback;

/**
 * 常驻通知栏视图：展示的剧及其推送文案
 */
public abstract class IDramaNotificationRemoteViews extends RemoteViews {
    public String pushTitle;
    public String pushSubTitle;
    public String pushNote;

    public IDramaNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    /** 拉取要展示的剧并绑定到视图，结果回调是否成功 */
    public abstract void fetchDramaItem(TypedResultCallback<Boolean> callback);
}
