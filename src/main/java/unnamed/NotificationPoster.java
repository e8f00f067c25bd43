/*
 * Posts and cancels Android notifications through one shared instance created by getInstance.
 * showNotification fills placeholders in the panel text, then either hands off to
 * showCustomNotification for a RemoteViews layout with a left or right picture, or builds a
 * standard notification. Both paths start from createBaseBuilder and, on Android 8.0+, pass
 * through ensureChannel before notify. notifyDefault and notifyWithChannel post a caller-built
 * Builder after createOrUpdateChannel rebuilds the channel from its drop-level flag. Text colors
 * in the custom layout depend on probing the system's default notification text color through
 * getDefaultTextColor, findTextColor and isColorSimilar.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

/**
 * 通知栏辅助类
 * Android 8.0+ 使用NotificationChannel
 */
public class NotificationPoster {
    /**
     * Resolved once from the first context given to getInstance. notifyWithChannel,
     * createOrUpdateChannel and the cancel methods use it, while the two show methods look up a
     * manager from their own context argument on each call.
     */
    private final NotificationManager notificationManager;
    /**
     * Sound keys that getSoundUri matches with equals; any other key yields no sound URI.
     */
    private final String soundKeyIphone = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final String soundKeyGold = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Placeholders that showNotification replaces with the app name and the name string, in both
     * the panel title and the panel content.
     */
    private final String appNamePlaceholder = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final String namePlaceholder = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * These are final fields with constant initializers, so Java treats them as constants and the
     * switch in showCustomNotification can use them as case labels.
     */
    private final int STYLE_ONE = 1; // 系统通知栏样式-右大图
    private final int STYLE_TWO = 2; // 系统通知栏样式-左大图
    private final int STYLE_THREE = 3; // 系统通知栏样式-无大图
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile NotificationPoster instance;

    private NotificationPoster(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a raw-resource URI from a decrypted prefix, the package name, a decrypted separator
     * and the raw id of the matched sound. It returns null for an unknown key, and setChannelSound
     * treats null as no custom sound. A null soundKey throws NullPointerException at the first
     * equals.
     */
    private Uri getSoundUri(Context context, String soundKey) {
        Uri uri = null;
        if (soundKey.equals(soundKeyIphone)) {
            uri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundKey.equals(soundKeyGold)) {
            uri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return uri;
    }

    /**
     * Does nothing below Android 8.0 or when there is no custom sound, so the channel keeps its
     * default sound.
     */
    private void setChannelSound(Uri soundUri, NotificationChannel notificationChannel) {
        if (soundUri == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
            notificationChannel.setSound(soundUri, audioAttributes);
        }
    }

    /**
     * Treats the theme as dark when the system's default notification text is not close to black.
     * For example, a default color of 0xFF757575 is about 203 from black, above the 180 threshold,
     * so it counts as dark. A findTextColor result of 0 becomes opaque black and so counts as
     * light.
     */
    private boolean isDarkTheme(Context context) {
        return !isColorSimilar(Color.BLACK, getDefaultTextColor(context));
    }

    private void showCustomNotification(Context context, NotificationChannelInfo channelInfo,
            int id, PendingIntent contentIntent, String title,
            String content, int style, String iconUrl, Uri soundUri) {
        // Title and content are rendered as HTML into the custom layout. The style decides which
        // image view is visible and whose id is passed to IconLoadTask.
        RemoteViews panelView = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        panelView.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        panelView.setTextViewText(R.id.tv_content, Html.fromHtml(content));

        // Stays 0 for STYLE_THREE and for any other value, which also skips the icon load further
        // down.
        int iconViewId = 0;
        switch (style) {
            case STYLE_TWO:
                iconViewId = R.id.iv_left;
                panelView.setViewVisibility(R.id.iv_left, View.VISIBLE);
                panelView.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            case STYLE_ONE:
                iconViewId = R.id.iv_right;
                panelView.setViewVisibility(R.id.iv_left, View.GONE);
                panelView.setViewVisibility(R.id.iv_right, View.VISIBLE);
                break;
            default:
                panelView.setViewVisibility(R.id.iv_left, View.GONE);
                panelView.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }
        // Custom colors are applied only on a dark theme. Any exception from probing the default
        // color is printed, and the layout keeps its own colors.
        try {
            if (isDarkTheme(context)) {
                panelView.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                panelView.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder builder = createBaseBuilder(context, contentIntent, soundUri);
        builder.setContent(panelView);
        NotificationManager manager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        //创建/更新渠道
        ensureChannel(channelInfo, soundUri, builder, manager);
        Notification notification = builder.build();
        // Overwrites every flag the builder set, leaving exactly auto-cancel plus ongoing.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // When there is an icon view and a URL, the built notification and its RemoteViews go to
        // IconLoadTask via MainThreadRunner, and this method does not post the notification
        // itself. Otherwise it is posted at once if a manager exists.
        if (iconViewId != 0 && !TextUtils.isEmpty(iconUrl)) {
            MainThreadRunner.post(new IconLoadTask(this, context, iconUrl, manager, id, notification, panelView, iconViewId));
        } else {
            if (manager != null) {
                manager.notify(id, notification);
                PushAutoTrackHelper.onNotify(manager, id, notification);
            }
        }
    }

    /**
     * Walks the view tree breadth-first: child groups join the queue, and each TextView whose
     * color is not white overwrites the answer, so the last such TextView in level order wins. It
     * returns 0 when none qualify. remove(container) drops the head, because getFirst just
     * returned that object.
     */
    private int findTextColor(ViewGroup container) {
        int ans = 0;
        LinkedList<ViewGroup> queue = new LinkedList<>();
        queue.add(container);
        while (queue.size() > 0) {
            container = queue.getFirst();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof ViewGroup) {
                    queue.add((ViewGroup) container.getChildAt(i));
                } else if (container.getChildAt(i) instanceof TextView) {
                    if (((TextView) container.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        ans = ((TextView) container.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            queue.remove(container);
        }
        return ans;
    }

    /**
     * Forces both colors opaque, then compares their Euclidean RGB distance with 180. For example,
     * black to (100,100,100) is about 173 and counts as similar, while black to white is about 442
     * and does not.
     */
    private boolean isColorSimilar(int color1, int color2) {
        int simThreshold = 180;
        color1 |= 0xff000000;
        color2 |= 0xff000000;
        int diffRed = Color.red(color1) - Color.red(color2);
        int diffGreen = Color.green(color1) - Color.green(color2);
        int diffBlue = Color.blue(color1) - Color.blue(color2);
        double distance = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);
        return distance < simThreshold;
    }

    /**
     * Builds an empty notification only to inflate the platform's default content layout
     * (createContentView on 7.0+, contentView before that) and read its text color. It prefers the
     * view with android.R.id.title and falls back to findTextColor.
     */
    private int getDefaultTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews remoteViews;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = builder.createContentView();
        } else {
            remoteViews = notification.contentView;
        }
        int layoutId = remoteViews.getLayoutId();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup notificationHolder = (ViewGroup) inflater.inflate(layoutId, null, false);
        if (notificationHolder.findViewById(android.R.id.title) != null) {
            return ((TextView) notificationHolder.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findTextColor(notificationHolder);
    }

    /**
     * On 8.0+ it builds a high-importance channel with the optional custom sound, registers it
     * under the info's id and binds the builder to that channel. Unlike createOrUpdateChannel, it
     * never deletes an existing channel first. Below 8.0 it does nothing.
     */
    private void ensureChannel(NotificationChannelInfo channelInfo, Uri soundUri, Notification.Builder builder, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = channelInfo.channelId;
            String name = channelInfo.channelName;
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(soundUri, channel);
            manager.createNotificationChannel(channel);
            builder.setChannelId(channelInfo.channelId);
        }
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both passed the outer check from each creating one.
     */
    public static NotificationPoster getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationPoster.class) {
                if (instance == null) {
                    instance = new NotificationPoster(context);
                }
            }
        }
        return instance;
    }

    public void showNotification(Context context, NotificationChannelInfo channelInfo, int id, PendingIntent contentIntent, String title, String content, String panelTitle, String panelContent, int style, String iconUrl, String sound) {
        String realTitle = title;
        String realContent = content;
        // Resolved before any branch, so the custom path and the standard path use the same sound.
        Uri soundUri = getSoundUri(context, sound);
        // Panel text replaces title and content only when both panel strings are non-empty. For
        // example, a panel title with an empty panel content falls back to title and content, even
        // for STYLE_ONE, which then gets the standard layout.
        if(!TextUtils.isEmpty(panelTitle) && !TextUtils.isEmpty(panelContent)) {
            String appName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // A non-empty app name from AppSettings overrides the decrypted default.
            String realAppName = AppSettings.getInstance().getSettingStringOrNull();
            if (!TextUtils.isEmpty(realAppName)) {
                appName = realAppName;
            }
            String realName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (panelTitle.contains(appNamePlaceholder)) {
                panelTitle = panelTitle.replace(this.appNamePlaceholder, appName);
            }
            if (panelTitle.contains(namePlaceholder)) {
                panelTitle = panelTitle.replace(this.namePlaceholder, realName);
            }
            if (panelContent.contains(appNamePlaceholder)) {
                panelContent = panelContent.replace(this.appNamePlaceholder, appName);
            }
            if (panelContent.contains(namePlaceholder)) {
                panelContent = panelContent.replace(this.namePlaceholder, realName);
            }
            // Only the two picture styles use the custom RemoteViews layout. Other styles show the
            // substituted panel text in the standard layout.
            if (style == STYLE_ONE || style == STYLE_TWO) {
                showCustomNotification(context, channelInfo, id, contentIntent, panelTitle, panelContent, style, iconUrl, soundUri);
                return;
            }
            realTitle = panelTitle;
            realContent = panelContent;
        }
        Notification.Builder builder = createBaseBuilder(context, contentIntent, soundUri);
        builder.setContentTitle(Html.fromHtml(realTitle));
        builder.setContentText(Html.fromHtml(realContent));
        //大图
        if (style != STYLE_THREE) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // 创建/更新渠道
        ensureChannel(channelInfo, soundUri, builder, manager);

        Notification notification = builder.build();
        // When DeviceInfoHelper.getNetworkLevel() returns 5, the notification is also marked
        // ongoing. In both cases this assignment replaces the flags the builder set.
        if (DeviceInfoHelper.getNetworkLevel() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        manager.notify(id, notification);
        PushAutoTrackHelper.onNotify(manager, id, notification);
    }

    /**
     * With dropLevel the channel is silent, with lights and vibration off. Otherwise it uses the
     * system default notification sound and turns lights and vibration on. Both branches set an
     * empty vibration pattern.
     */
    private void configureChannel(boolean isDropLevel, NotificationChannel channel) {
        //Android 8.0+ 通过Channel控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isDropLevel) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!isDropLevel);
            channel.enableVibration(!isDropLevel);
        }
    }

    /**
     * 创建通知的基础Builder
     */
    private Notification.Builder createBaseBuilder(Context context, PendingIntent contentIntent, Uri soundUri) {
        // 状态栏小图标
        int icon = DeviceInfoHelper.hasAnyNetworkCapability() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;

        // Shared starting point for both show paths: a small icon chosen by
        // DeviceInfoHelper.hasAnyNetworkCapability(), the optional sound, maximum priority for
        // devices without channels, the current time shown, auto-cancel and the tap intent.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // Private visibility on 5.0+ hides the notification's content on a secure lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }

        return builder;
    }

    /**
     * 不带tag弹出通知，8.0+ 会先按参数创建或更新渠道
     */
    public void notifyDefault(int notificationId, NotificationChannelInfo info, Notification.Builder builder, boolean useSound, boolean dropLevel) {
        // A null tag keys the notification by id alone, which matches cancelNotification(null,
        // id).
        notifyWithChannel(null, notificationId, info, builder, useSound, dropLevel);
    }

    /**
     * @param tag 通知tag
     */
    public void notifyWithChannel(String tag, int notificationId, NotificationChannelInfo info, Notification.Builder builder, boolean useSound, boolean dropLevel) {
        // The channel is rebuilt on every call before the builder is bound to its id, so the
        // channel's settings follow this call's dropLevel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createOrUpdateChannel(info, useSound, dropLevel);
            builder.setChannelId(info.channelId);
        }

        // Uses the manager from the singleton's first context rather than one from the caller.
        NotificationManager manager = this.notificationManager;
        Notification notification = builder.build();
        manager.notify(tag, notificationId, notification);
        PushAutoTrackHelper.onNotify(manager, tag, notificationId, notification);
    }

    /**
     * 在8.0+创建或更新Channel，低版本直接返回
     */
    public void createOrUpdateChannel(NotificationChannelInfo info, boolean useSound, boolean dropLevel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = this.notificationManager;
        if (manager == null) {
            return;
        }
        // Both branches build the same high-importance channel shaped by configureChannel. An
        // existing channel with this id is deleted before the new one is created.
        String channelId = info.channelId;
        String channelName = info.channelName;
        if (manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            configureChannel(dropLevel, channel);
            this.notificationManager.createNotificationChannel(channel);
        } else {
            //渠道已存在时先删除再重建
            this.notificationManager.deleteNotificationChannel(channelId);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            configureChannel(dropLevel, channel);
            this.notificationManager.createNotificationChannel(channel);
        }
    }

    public void cancelNotification(String tag, int notificationId) {
        // Both cancel methods do nothing when no manager was obtained at construction.
        if (this.notificationManager != null) {
            this.notificationManager.cancel(tag, notificationId);
        }
    }

    public void cancelAll() {
        if (this.notificationManager != null) {
            this.notificationManager.cancelAll();
        }
    }

    public void createDefaultChannel(NotificationChannelInfo channelInfo) {
        // Default channel with dropLevel false, so it gets the system default sound, lights and
        // vibration.
        createOrUpdateChannel(channelInfo, true, false);
    }
}
