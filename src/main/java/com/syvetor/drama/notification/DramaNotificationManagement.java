/*
 * Keeps one custom drama notification that is posted and cancelled under a fixed tag and id. The
 * four subscribe methods hand different callbacks to DataCenter's getDramaSourceType. The public
 * on... methods and checkRecallPermission take an integer switch in which 2 means do nothing;
 * other values post the notification with sound or silently, re-post it, or cancel it, unless the
 * user group test reports a hit. Every post first runs setupNotification, which builds the shared
 * builder, the remote views and two channels once. It then asks the remote views for a drama item
 * and posts only when that request reports true.
 */
package com.syvetor.drama.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.util.UserGroupTestManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AppConfigConstants;
import unnamed.AppHelper;
import unnamed.AppSettings;
import unnamed.DramaNotificationCallback;
import unnamed.DramaNotificationInvoker;
import unnamed.NotificationChannelInfo;
import unnamed.NotificationDismisser;
import unnamed.NotificationHelper;
import unnamed.NotificationPoster;
import unnamed.NotificationInvoker;
import unnamed.PushEventTracker;
import unnamed.TypedResultCallback;
import unnamed.StringDecryptor;
import kotlin.Unit;

public class DramaNotificationManagement {

    public static final String notificationAction =
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String channelIdPrimary =
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String channelIdSecondary =
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String channelIdLegacy =
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String notificationText =
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String notificationGroup =
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String notificationTag = AppConfigConstants.appConfig44;
    /**
     * Offsets the configured tag into a high id range, so a tag of "7" gives id 100007; a tag that
     * is not a decimal integer throws NumberFormatException during class initialisation.
     */
    private static final int notificationId = 100000 + Integer.parseInt(notificationTag);
    /**
     * retryCount is checked before each fetch, so the views are rebuilt on the first show after
     * retryCount reaches 11.
     */
    private static final int maxRetryCount = 10;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DramaNotificationManagement instance;
    /**
     * Passed to createOrUpdateChannel with (true, true); showSilentNotification posts through this
     * channel.
     */
    private final NotificationChannelInfo defaultHandler = new NotificationChannelInfo(
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Passed to createOrUpdateChannel with (true, false); showSoundNotification posts through this
     * channel, despite the field's name.
     */
    private final NotificationChannelInfo silentHandler = new NotificationChannelInfo(
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Stays null until setupNotification runs; the receiver reads it to fill the click event.
     */
    private IDramaNotificationRemoteViews remoteViews;
    /**
     * Counts successful posts since the views were last built; one show can add two, because the
     * views report true once for the text and again once the cover arrives.
     */
    private int retryCount;
    /**
     * Set once and never cleared, so the receiver, the builder and the channels are created only
     * once for the singleton.
     */
    private boolean receiverRegistered = false;
    /**
     * Shared by both show paths and changed in place before each post, so settings from one post
     * carry over unless the next path overwrites them.
     */
    private Notification.Builder builder;

    private DramaNotificationManagement() {
    }

    /**
     * Posts with sound for any value except 2; a null argument throws NullPointerException when it
     * is unboxed for the comparison.
     */
    private Unit checkSoundPermission(Integer permissionType) {
        if (permissionType == 2) {
            return null;
        }
        if (!UserGroupTestManager.Companion.getInstance().isNetTypeHit()) {
            showSoundNotification();
        }
        return null;
    }

    public static DramaNotificationManagement getInstance() {
        DramaNotificationManagement ins;
        // Reads the volatile field once into a local, so the common path avoids both locking and a
        // second volatile read.
        if ((ins = instance) == null) {
            synchronized (DramaNotificationManagement.class) {
                if ((ins = instance) == null) {
                    instance = ins = new DramaNotificationManagement();
                }
            }
        }
        return ins;
    }

    /**
     * Dereferences builder, so it must run only after setupNotification has assigned it; the show
     * methods meet this by calling setupNotification before any rebuild.
     */
    private void buildRemoteViews() {
        remoteViews = new DramaNotificationRemoteViews(AppHelper.getApplication());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With private visibility, the notification's content is hidden on a secure lock
            // screen.
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        builder.setContent(remoteViews);
    }

    // True if our notification (same tag, id and, on O+, one of our channels) is currently shown
    private static boolean hasActiveNotification() {

        NotificationManager nm = (NotificationManager) AppHelper.getApplication().getSystemService(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        // Lists the notifications this app currently has posted; the loop returns on the first one
        // that matches all three checks.
        StatusBarNotification[] notifications = nm.getActiveNotifications();

        for (StatusBarNotification sbn : notifications) {
            boolean matchedTag = TextUtils.equals(sbn.getTag(), notificationTag);
            boolean matchedId = sbn.getId() == notificationId;
            boolean matchedChannelId = true;
            // Before Android O notifications have no channel, so the channel check is treated as
            // passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                matchedChannelId = TextUtils.equals(sbn.getNotification().getChannelId(),
                        channelIdPrimary);
                if (!matchedChannelId) {
                    matchedChannelId = TextUtils.equals(sbn.getNotification().getChannelId(),
                            channelIdLegacy);
                }
            }

            if (matchedTag && matchedId && matchedChannelId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only 2 returns early, and 0, 1 and any other value share one path that re-posts silently
     * only while the notification is already showing. It refreshes an existing notification and
     * never creates a new one.
     */
    private Unit checkVibratePermission(Integer switchType) {
        switch (switchType) {
            case 2:
                return null;

            case 1:
            case 0:
            default:
                if (!UserGroupTestManager.Companion.getInstance().isNetTypeHit()) {
                    if (hasActiveNotification()) {
                        showSilentNotification();
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Unlike checkVibratePermission, this posts silently whether or not the notification is
     * already shown.
     */
    private Unit checkSilentPermission(Integer muteType) {
        switch (muteType) {
            case 2:
                return null;

            case 1:
            case 0:
            default:
                if (!UserGroupTestManager.Companion.getInstance().isNetTypeHit()) {
                    showSilentNotification();
                }
                break;
        }
        return null;
    }

    /**
     * The subscribe methods differ only in the callback passed to getDramaSourceType; this one and
     * the vibrate and remote variants wrap this instance.
     */
    public void subscribeSoundConfig() {
        DataCenter.Companion.getInstance()
                .getDramaSourceType(new DramaNotificationCallback(this));
    }

    /**
     * Uses a shared singleton callback that holds no reference to this manager; the receiver calls
     * it after a click.
     */
    public void subscribeSilentMode() {
        DataCenter.Companion.getInstance().getDramaSourceType(NotificationDismisser.INSTANCE);
    }

    /**
     * Cancels with the same tag and id used by notifyWithChannel, so only this notification is
     * removed.
     */
    public static Unit checkRecallPermission(Integer result) {
        if (result == 2) {
            return null;
        }
        if (!UserGroupTestManager.Companion.getInstance().isNetTypeHit()) {
            NotificationPoster.getInstance(AppHelper.getApplication())
                    .cancelNotification(notificationTag, notificationId);
        }
        return null;
    }

    public void subscribeVibrateMode() {
        DataCenter.Companion.getInstance()
                .getDramaSourceType(new DramaNotificationInvoker(this));
    }

    public void subscribeRemoteConfig() {
        DataCenter.Companion.getInstance().getDramaSourceType(new NotificationInvoker(this));
    }

    public void setupNotification() {

        // The flag is set before any work, so a second call returns at once even if the first is
        // still in progress or failed partway.
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        RouterBroadcastReceiver receiver = new RouterBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(notificationAction);
        filter.addAction(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        AppHelper.getApplication().registerReceiver(receiver, filter);

        Intent intent = new Intent(notificationAction);
        intent.setClass(AppHelper.getApplication(), NotificationPolytechnicActivity.class);

        Application application = AppHelper.getApplication();
        // The analytics hooks bracket the real getActivity call so the SDK can record the
        // PendingIntent; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(application, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(application,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, application, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Starts with setShowWhen(false); each show path later sets a fresh time and turns it on
        // just before posting.
        builder = (new Notification.Builder(AppHelper.getApplication()))
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setSmallIcon(R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .setOngoing(false)
                .setDefaults(Notification.FLAG_AUTO_CANCEL)
                .setContentIntent(pendingIntent);

        // Must follow the builder assignment because buildRemoteViews calls builder.setContent.
        buildRemoteViews();

        // Both channels are created up front so that either show path can post at once.
        NotificationPoster.getInstance(AppHelper.getApplication())
                .createOrUpdateChannel(defaultHandler, true, true);

        NotificationPoster.getInstance(AppHelper.getApplication())
                .createOrUpdateChannel(silentHandler, true, false);
    }

    public IDramaNotificationRemoteViews getRemoteViews() {
        return remoteViews;
    }

    /**
     * When remoteViews is null the callback is never called, so nothing is posted and retryCount
     * is unchanged.
     */
    private void requestRemoteViewsState(TypedResultCallback<Boolean> runnable) {
        if (remoteViews != null) {
            remoteViews.fetchDramaItem(runnable);
        }
    }

    private void showSoundNotification() {
        if (!AppSettings.getInstance().isEnabledAndNotBlocked()) {
            return;
        }

        setupNotification();

        // After too many posts the views are thrown away and rebuilt, which also re-attaches them
        // to the builder.
        if (retryCount > maxRetryCount) {
            remoteViews = null;
            retryCount = 0;

            buildRemoteViews();
        }

        requestRemoteViewsState(new TypedResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // A false result means no drama item was bound, so nothing is posted.
                if (!result) {
                    return;
                }

                retryCount++;

                // The default notification sound is set here and stays on the shared builder until
                // showSilentNotification clears it.
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,
                        Notification.AUDIO_ATTRIBUTES_DEFAULT);

                builder.setVibrate(new long[]{});

                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);

                // This can run twice per show, once for the text and once when the cover bitmap
                // loads, re-posting under the same tag and id.
                NotificationPoster.getInstance(AppHelper.getApplication()).notifyWithChannel(
                        notificationTag,
                        notificationId,
                        silentHandler,
                        builder,
                        true,
                        false);
            }
        });
    }

    private void showSilentNotification() {
        if (!AppSettings.getInstance().isEnabledAndNotBlocked()) {
            return;
        }

        setupNotification();

        if (retryCount > maxRetryCount) {
            remoteViews = null;
            retryCount = 0;

            buildRemoteViews();
        }

        requestRemoteViewsState(new TypedResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (!result) {
                    return;
                }

                retryCount++;

                builder.setVibrate(new long[]{});
                // The sound must be cleared explicitly because the shared builder may still hold
                // the one set by showSoundNotification.
                builder.setSound(null);

                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);

                NotificationPoster.getInstance(AppHelper.getApplication()).notifyWithChannel(
                        notificationTag,
                        notificationId,
                        defaultHandler,
                        builder,
                        false,
                        true);
            }
        });
    }

    /**
     * The three on... methods are public entry points that delegate to the private checks and
     * always return null.
     */
    public Unit onSoundCheck(Integer permissionType) {
        checkSoundPermission(permissionType);
        return null;
    }

    public Unit onSoundResult(Integer switchType) {
        checkVibratePermission(switchType);
        return null;
    }

    public Unit onSilentCheck(Integer muteType) {
        checkSilentPermission(muteType);
        return null;
    }

    /**
     * Registered at runtime in setupNotification rather than in a manifest, so it exists only
     * after that method has run.
     */
    public static class RouterBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                String action = intent.getAction();
                // Of the actions in the registered filter, only this one is handled; any other
                // action is ignored.
                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {

                    IDramaNotificationRemoteViews remoteViews =
                            DramaNotificationManagement.getInstance().getRemoteViews();
                    // The views can be null if setup has not run, and in that case the click is
                    // not tracked.
                    if (remoteViews != null) {
                        PushEventTracker.trackPushClicked(
                                remoteViews.pushTitle,
                                remoteViews.pushSubTitle,
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                remoteViews.pushNote);
                    }

                    // After tracking, the same handling as subscribeSilentMode runs, and then the
                    // status bar is expanded.
                    DramaNotificationManagement.getInstance().subscribeSilentMode();

                    NotificationHelper.expandStatusBar(AppHelper.getApplication());
                }
            }
        }
    }
}
