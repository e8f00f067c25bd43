/*
 * Acts as an invisible trampoline opened from a notification. When the intent's action equals a
 * decoded constant, it records a push-click event from the notification's remote views. It then
 * routes to the drama player, either at once or after the component state provider reports a
 * result. The target comes from an asynchronous DataCenter lookup, which falls back to the ticket
 * info, then the current drama, then a plain app launch. onCreate always expands the status bar
 * and finishes, so the navigation callbacks may run after this activity has already finished.
 */
package com.syvetor.drama.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.play.DramaPlayActivity;

import unnamed.ActivityInitializer;
import unnamed.AppContextProvider;
import unnamed.AppUtils2;
import unnamed.DramaItem;
import unnamed.MainThreadRunner;
import unnamed.NotificationHelper;
import unnamed.PushEventTracker;
import unnamed.TypedResultCallback;
import unnamed.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 通过该Activity跳转页面
 */
public class NotificationPolytechnicActivity extends AppCompatActivity {
    /**
     * Requests a history ID from DataCenter and builds an ARouter postcard from it. A null ID
     * falls back to getTicketInfo, then getCurrentDrama, and the chosen drama's heat number is
     * sent as a string. When both are null, no route is built and the app is launched by its
     * package name.
     */
    private void jumpToDramaPagePlay(){
        DataCenter.Companion.getInstance().requestDramaListHistoryOnlyID(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String id) {
                if (id != null) {
                    Postcard card = ARouter.getInstance()
                            .build(StringDecoder.decrypt(new byte[]{}, new byte[]{}))
                            .withString(StringDecoder.decrypt(new byte[]{}, new byte[]{}), id)
                            .withInt(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 1)
                            .withString(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                    // Two more extras are added only when no DramaPlayActivity is in the activity
                    // stack, so the arguments depend on whether a player is already open.
                    if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                        card.withString(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}))
                                .withInt(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 1);
                    }
                    // DataCenter decides which thread runs this callback, so navigation is handed
                    // to MainThreadRunner.
                    MainThreadRunner.runOnMain(card::navigation);
                } else {
                    DataCenter.Companion companion = DataCenter.Companion;
                    // Ticket info wins over the current drama; getCurrentDrama is asked only when
                    // getTicketInfo returns null.
                    DramaItem currentDrama = companion.getInstance().getTicketInfo();
                    if (currentDrama == null){
                        currentDrama = companion.getInstance().getCurrentDrama();
                    }
                    if (currentDrama != null) {
                        Postcard card = ARouter.getInstance()
                                .build(StringDecoder.decrypt(new byte[]{}, new byte[]{}))
                                .withString(StringDecoder.decrypt(new byte[]{}, new byte[]{}), String.valueOf(currentDrama.getHeatNum()))
                                .withInt(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 1)
                                .withString(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                        if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                            card.withString(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}))
                                    .withInt(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 1);
                        }

                        MainThreadRunner.runOnMain(card::navigation);
                    } else {
                        // Reached only when the history ID, the ticket info and the current drama
                        // are all null.
                        AppUtils2.launchApp(AppContextProvider.getApplication(), AppUtils.getAppPackageName());
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInitializer.init(this);
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        // Calling equals on the decoded constant means a null intent action simply fails the check
        // instead of throwing.
        if (StringDecoder.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
            IDramaNotificationRemoteViews remoteViews = DramaNotificationManagement.getInstance().getRemoteViews();
            // Tracking is skipped when no remote views are held, but the jump below still happens.
            if (remoteViews != null) {
                PushEventTracker.trackPushClicked(remoteViews.pushTitle, remoteViews.pushSubTitle, StringDecoder.decrypt(new byte[]{}, new byte[]{}), remoteViews.pushNote);
            }

            // If the state provider is not pending, the jump happens now; otherwise a callback
            // waits for its result.
            if(!ComponentManager.Companion.getInstance().getStateProvider().isPending()){
                jumpToDramaPagePlay();
            }else {
                ComponentManager.Companion.getInstance().getStateProvider().addResultCallback(new TypedResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean success) {
                        // Only a false result leads to the jump, delayed by 100 ms. A true result
                        // leaves navigation to other code. The callback removes itself on the
                        // first result of either value, so it fires at most once.
                        if(!success){
                            MainThreadRunner.postDelayed(() -> jumpToDrama(), 100L);
                        }
                        // 收到结果后移除回调
                        ComponentManager.Companion.getInstance().getStateProvider().removeResultCallback(this);
                    }

                    private void jumpToDrama() {
                        jumpToDramaPagePlay();
                    }
                });
            }

        }
        // Runs whatever the action was, so this activity never shows a screen of its own.
        NotificationHelper.expandStatusBar(AppContextProvider.getApplication());
        finish();
    }
}
