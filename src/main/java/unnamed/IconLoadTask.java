package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;

/** Loads a notification's icon into its panel, then shows the notification (Glide's NotificationTarget notifies). */
public class IconLoadTask implements Runnable {

    private final Context context;
    private final String iconUrl;
    private final int id;
    private final Notification notification;
    private final RemoteViews panelView;
    private final int iconViewId;

    public IconLoadTask(NotificationPoster helper, Context context, String iconUrl, NotificationManager manager, int id,
                        Notification notification, RemoteViews panelView, int iconViewId) {
        this.context = context;
        this.iconUrl = iconUrl;
        this.id = id;
        this.notification = notification;
        this.panelView = panelView;
        this.iconViewId = iconViewId;
    }

    @Override
    public void run() {
        Glide.with(context.getApplicationContext()).asBitmap().load(iconUrl)
                .into(new NotificationTarget(context, iconViewId, panelView, notification, id));
    }
}
