/*
 * Custom notification views that show one drama item, with a close button that sends a broadcast.
 * fetchDramaItem chooses the item: ticket info first, then the current drama, and otherwise a
 * request for history that completes later. bindDramaItem writes the title and subtitle and sets
 * the pushTitle, pushSubTitle and pushNote fields that the receiver reads for click tracking. It
 * then reports true and loads the cover with Glide, reporting true again once the bitmap is set.
 */
package com.syvetor.drama.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RomUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import unnamed.AppHelper;
import unnamed.DimenUtils;
import unnamed.DramaInfo;
import unnamed.DramaItem;
import unnamed.KsDrama;
import unnamed.NotificationUpdateAction;
import unnamed.PushEventTracker;
import unnamed.TypedResultCallback;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.StringDecryptor;
import kotlin.Unit;

public class DramaNotificationRemoteViews extends IDramaNotificationRemoteViews {
    public static final String remoteTag =
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final int marginPx;
    private final int coverWidth;
    private final int coverHeight;
    private final Context context;
    /**
     * A Boolean so that null can mean "not checked yet"; the ROM check runs on the first bind and
     * is then reused.
     */
    private Boolean isXiaomi;

    public DramaNotificationRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.gz_drama_notification_view);
        this.context = context;

        Intent intent = new Intent(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT means every instance shares one close
        // PendingIntent.
        setOnClickPendingIntent(R.id.close, pendingIntent);

        // marginPx is the corner radius given to RoundedCorners; coverWidth and coverHeight are
        // the size that Glide is asked to decode the cover to.
        marginPx = DimenUtils.getPixelSize(R.dimen.gz_dp_5);
        coverWidth = DimenUtils.getPixelSize(R.dimen.gz_dp_55);
        coverHeight = DimenUtils.getPixelSize(R.dimen.gz_dp_72);
    }

    /**
     * A null or empty list, or a null first element, reports false so that no notification is
     * posted; an element that is not a DramaItem throws ClassCastException.
     */
    private Unit bindFirstItem(TypedResultCallback callback, List list) {
        if (list != null && !list.isEmpty()) {
            DramaItem dramaItem = (DramaItem) list.get(0);
            if (dramaItem != null) {
                bindDramaItem(dramaItem, false, callback);
                return null;
            }
        }
        callback.onResult(false);
        return null;
    }

    public Unit bindItems(TypedResultCallback callback, List list) {
        bindFirstItem(callback, list);
        return null;
    }

    private void bindDramaItem(
            DramaItem dramaItem, boolean isTicket, TypedResultCallback<Boolean> callback) {
        if (isXiaomi == null) {
            isXiaomi = RomUtils.isXiaomi();
        }

        // On Xiaomi ROMs both padding views get the value 8 through a reflective setInt call.
        if (isXiaomi) {
            setInt(R.id.l_padding,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 8);
            setInt(R.id.r_padding,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 8);
        }
        pushTitle = dramaItem.getDramaCode();
        String dramaName = pushTitle;
        // Names longer than 8 characters keep their first 8 and get a suffix, so a 10-character
        // name loses its last 2; pushTitle keeps the full name for tracking.
        if (dramaName.length() > 8) {
            dramaName = dramaName.substring(0, 8) +
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        setTextViewText(R.id.title, dramaName);

        // Ticket items get a fixed subtitle, while other items get one built around getTotalNum().
        if (isTicket) {
            pushSubTitle =
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            setTextViewText(R.id.sub_title, pushSubTitle);
        } else {
            pushSubTitle =
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                            dramaItem.getTotalNum() +
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

            setTextViewText(R.id.sub_title, pushSubTitle);
        }

        pushNote = dramaItem.note;

        // Reported before the cover loads so that the notification can be posted with text
        // straight away; a second report follows in onResourceReady.
        callback.onResult(true);

        String dramaCover = "";
        // A source type of 1 takes the cover from dpDrama, and any other value takes it from
        // ksDrama.info; the cover stays empty when these are missing.
        if (dramaItem.dramaSourceType == 1) {
            DramaInfo dpDrama = dramaItem.dpDrama;
            if (dpDrama != null) {
                dramaCover = dpDrama.coverImage;
            }
        } else {
            KsDrama ksDrama = dramaItem.ksDrama;
            if (ksDrama != null) {
                KsDrama.KsDramaInfo ksDramaInfo = ksDrama.info;
                if (ksDramaInfo != null) {
                    dramaCover = ksDramaInfo.coverUrl;
                }
            }
        }

        // Clears the previous item's cover so the reused views don't show a stale image while the
        // new one loads.
        try {
            setImageViewBitmap(R.id.drama_cover, null);
        } catch (Exception ignored) {
        }

        (Glide.with(AppHelper.getApplication())
                .asBitmap()
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load does not call the callback, so the text-only post remains
                        // as it is.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Bitmap resource, Object model, Target<Bitmap> target,
                            DataSource dataSource, boolean isFirstResource) {
                        try {
                            setImageViewBitmap(R.id.drama_cover, resource);
                        } catch (Exception ignored) {
                        }

                        callback.onResult(true);
                        return false;
                    }
                }).optionalTransform(new RoundedCorners(marginPx)))
                .load(dramaCover)
                .submit(coverWidth, coverHeight);

        // Tracked as soon as the load has been started, without waiting for the cover to arrive.
        PushEventTracker.trackPushReceived(pushTitle, pushSubTitle, pushNote);
    }

    @Override
    public void fetchDramaItem(TypedResultCallback<Boolean> runnable) {
        DramaItem ticketInfo = DataCenter.Companion.getInstance().getTicketInfo();

        // Ticket info takes priority; the current drama is used only when there is no ticket, and
        // the history request is used only when both are missing.
        if (ticketInfo == null) {
            DramaItem currentDrama = DataCenter.Companion.getInstance().getCurrentDrama();
            if (currentDrama != null) {
                bindDramaItem(currentDrama, false, runnable);
            } else {
                DataCenter.Companion.getInstance().requestDramaListHistory(
                        new NotificationUpdateAction(this, runnable));
            }
            return;
        }

        bindDramaItem(ticketInfo, true, runnable);
    }
}
