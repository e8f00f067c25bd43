/*
 * Exposes native calls to the web page shown in a DSBridge DWebView. onCreate must run first to
 * store the web view and its container, which controlMainTabMask and videoDisableTouchArea use
 * later. Methods that take a CompletionHandler answer asynchronously with a JSON string built from
 * DataCenter data. The other methods read fields from the page's JSON and then post EventBus
 * events, update the shared DramaCommonWebView singleton, or change the top activity's navigation
 * bar colour. JavascriptInterface methods run off the main thread, so any work that touches views
 * is moved to the UI thread.
 */
package com.syvetor.drama.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.play.DramaPlayActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.StringDecryptor;
import unnamed.InjectJsContainer;
import unnamed.DisableTouchAreaHandler;
import unnamed.DramaItem;
import unnamed.DramaRewardReceiver;
import unnamed.DramaPlayEventReceiver;
import unnamed.WebViewLifecycleListener;
import unnamed.BalanceRefreshEvent;
import unnamed.DramaUserEventReceiver;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Keep
public class DramaWebInterface implements WebViewLifecycleListener {

    private DWebView dWebView;

    private InjectJsContainer injectJSContainer;

    @Override
    public void onCreate(DWebView dWebView, InjectJsContainer injectJSContainer) {
        // Both references stay until they are replaced, because onDestroy does not clear them.
        this.dWebView = dWebView;
        this.injectJSContainer = injectJSContainer;
    }

    @Override
    public void onDestroy(DWebView dWebView) {

    }

    /**
     * 是否是会员用户
     */
    @JavascriptInterface
    public void isMemberUser(JSONObject jsonObject, final CompletionHandler completionHandler) {
        // Replies with the boolean from DataCenter serialized as JSON, such as true. Returning
        // null satisfies the Kotlin Function1 return type.
        DataCenter.Companion.getInstance().isMemberUser(aBoolean -> {
            completionHandler.complete(JSON.toJSONString(aBoolean));
            return null;
        });
    }

    /**
     * 会员用户是否仍然生效
     */
    @JavascriptInterface
    public void memberUserWhetherItWorks(JSONObject jsonObject, final CompletionHandler completionHandler) {
        // Answers with the boolean that DataCenter.checkNewUser delivers, serialized as JSON in
        // the same way.
        DataCenter.Companion.getInstance().checkNewUser(aBoolean -> {
            completionHandler.complete(JSON.toJSONString(aBoolean));
            return null;
        });
    }

    /**
     * 根据下发的区域，禁用视频的默认触摸手势
     *
     * @param jsonObject 区域数据
     */
    @JavascriptInterface
    public void videoDisableTouchArea(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + JsonUtils.formatJson(jsonObject.toString());
        // The areas arrive as a JSON array string inside one field and are parsed into
        // DisableTouchAreaBean objects.
        String jsonString = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        List<DisableTouchAreaBean> list = JSON.parseArray(jsonString, DisableTouchAreaBean.class);
        // Applied on the UI thread because the container works with views. A container that does
        // not implement DisableTouchAreaHandler ignores the areas.
        ThreadUtils.runOnUiThread(() -> {
            if (injectJSContainer instanceof DisableTouchAreaHandler) {
                ((DisableTouchAreaHandler) injectJSContainer).applyDisableTouchAreas(list);
            }
        });
    }

    /**
     * 悬浮窗状态变化
     *
     * @param jsonObject 状态数据
     */
    @JavascriptInterface
    public void floatWindowStateChange(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + JsonUtils.formatJson(jsonObject.toString());
        String iconState = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // A missing or empty state stops here, before the stored state is changed.
        if (TextUtils.isEmpty(iconState)) {
            return;
        }
        // The state is stored first. Each check below is then tested on its own, so one state can
        // post more than one event.
        DramaCommonWebView.Companion.getInstance().setFloatWindowState(iconState);
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(iconState)
                || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(iconState)) {
            EventBus.getDefault().post(new BalanceRefreshEvent());
        }

        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(iconState)) {
            EventBus.getDefault().post(new DramaRewardReceiver());
        }

        // For this state, the playback event is posted and the floating window keyed by
        // DramaPlayActivity's simple name is hidden.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(iconState)) {
            EventBus.getDefault().post(new DramaPlayEventReceiver());
            DramaCommonWebView.Companion.getInstance().hideFloatWindow(DramaPlayActivity.class.getSimpleName());
        }
    }

    /**
     * 控制主Tab页蒙层
     *
     * @param jsonObject 蒙层操作、选中tab、延迟与持续时间
     */
    @JavascriptInterface
    public void controlMainTabMask(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Without the web view from onCreate there is no page URL to attach to the event, so the
        // call is dropped.
        if (dWebView == null) {
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + JsonUtils.formatJson(jsonObject.toString());
        ThreadUtils.runOnUiThread(() -> {
            // Read on the UI thread, as WebView getters require. This URL goes into the event as
            // hashCode so that receivers can tell which page sent the request.
            String hashCode = dWebView.getOriginalUrl();
            String action = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String activeTab = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The delay defaults to 0, so a missing field runs the action on the next pass of the
            // UI loop; the duration defaults to 250.
            long delay = jsonObject.optLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);  // 单位毫秒ms

            final long duration = jsonObject.optLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 250);
        
            // A logged-in user gets a mask event, with true for one action and false for the
            // other. A logged-out user gets only a navigation bar colour change. An action that
            // matches neither constant does nothing in either branch.
            if (ComponentManager.Companion.getInstance().getAccountService().isLogin()) {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                        EventBus.getDefault().post(new DramaUserEventReceiver(true, activeTab, duration, hashCode));
                    } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                        EventBus.getDefault().post(new DramaUserEventReceiver(false, activeTab, duration, hashCode));
                    }
                }, delay);
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    // The activity is looked up when the delayed task runs, not when the call
                    // arrives, so it is whichever activity is on top after the delay.
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                        BarUtils.setNavBarColor(
                                topActivity,
                                ContextCompat.getColor(topActivity, R.color.color_000000)
                        );
                    } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                        BarUtils.setNavBarColor(
                                topActivity,
                                ContextCompat.getColor(topActivity, R.color.color_ffffff)
                        );
                    }
                }, delay);
            }
        });
    }

    /**
     * 查询历史记录
     */
    @JavascriptInterface
    public void dramaHistory(JSONObject jsonObject, final CompletionHandler completionHandler) {
        // The cast fixes the lambda to the Kotlin callback type that takes List<? extends
        // DramaItem>. The list is sent back to the page as a JSON array string.
        DataCenter.Companion.getInstance().requestDramaListHistory((Function1<List<? extends DramaItem>, Unit>) list -> {
            completionHandler.complete(JSON.toJSONString(list));
            return null;
        });
    }

}
