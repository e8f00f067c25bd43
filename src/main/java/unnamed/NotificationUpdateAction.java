/*
 * Kotlin one-argument function that takes a list of items, binds it together with the stored data
 * source into the notification's remote views, and returns null.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationRemoteViews;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * 更新通知栏action
 */
public final class NotificationUpdateAction implements Function1 {
    /**
     * 远程View
     */
    public final DramaNotificationRemoteViews remoteViews;
    /**
     * 通知栏数据源
     */
    public final TypedResultCallback dataSource;

    public NotificationUpdateAction(DramaNotificationRemoteViews remoteViews, TypedResultCallback dataSource) {
        this.remoteViews = remoteViews;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object items) {
        // The raw cast means any argument that is not a List fails here with a ClassCastException.
        remoteViews.bindItems(dataSource, (List) items);
        return null;
    }
}
