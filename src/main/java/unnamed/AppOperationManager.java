/*
 * Tracks whether the app has been stopped or the account logged out, and keeps both across
 * launches. It answers listeners with true when use must be blocked. checkOperationStatus answers
 * at once from the stored flags, or parks the listener in pendingCallbacks until
 * setDeviceActivateBean delivers the server result. That call saves the new state, shows the
 * notice or logout screen, and flushes the waiting listeners. For a logout that can be undone,
 * listeners are also kept in cancelCallbacks, and bindActivity plus handleLogoutResult decide
 * whether a cancelled logout restarts operation for a bound activity or calls onCancel on those
 * listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.AppUnusableNoticeActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用状态管理
 */
public class AppOperationManager {

    private static final String logTag = "ygsdk_USER";
    /**
     * True means operation has been stopped: it is loaded from and saved to APP_IS_OPERATION with
     * the bean's stopOperation value.
     */
    private boolean operating = false;
    /**
     * Last bean with code 200; saveOperationStatus reads its stop title and content, and
     * checkOperationStatus stops parking listeners once it is set.
     */
    private DeviceActivateBean deviceActivateBean;
    /**
     * Set each time a notice or logout screen is launched; cleared only through setPopupShown.
     */
    private boolean popupShown = false;
    private boolean accountLogout;
    private boolean canCancelLogout;
    /**
     * Listeners waiting for the device result. The lists are wrapped as synchronized lists, and
     * the iteration in setDeviceActivateBean and notifyPendingCallbacks locks the list itself, as
     * synchronizedList requires.
     */
    private List<OperationListener> pendingCallbacks;
    /**
     * Listeners to call onCancel on if a cancellable logout is cancelled while no activity is
     * bound.
     */
    private List<OperationListener> cancelCallbacks;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile AppOperationManager instance = null;

    /**
     * Stored by bindActivity and cleared by handleLogoutResult; a non-null activity makes a
     * cancelled logout restart operation instead of calling onCancel.
     */
    private Activity activity;
    private OperationCallback operationCallback;

    /**
     * Restores the stop flag and both logout flags from preferences, so a stopped or logged-out
     * state holds before any server result arrives.
     */
    private AppOperationManager() {
        Context context = AppContextProvider.getAppContext();
        operating = new SharedPreferencesHelper(context, "APP_OPERATION_STATUS").getBooleanOrDefault("APP_IS_OPERATION", false);

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context, "scene_adk_account");
        accountLogout = sharedPreferencesHelper.getBooleanOrDefault("ACCOUNT_IS_LOGOUT", false);
        canCancelLogout = sharedPreferencesHelper.getBooleanOrDefault("ACCOUNT_IS_CAN_CANCEL_LOGOUT", false);

        pendingCallbacks = Collections.synchronizedList(new ArrayList());
        cancelCallbacks = Collections.synchronizedList(new ArrayList());
    }

    private void showLogoutTip() {
        DebugLogger.info(logTag, "弹出已注销Activity");
        popupShown = true;
        LogoutTipActivity.start(AppContextProvider.getAppContext());
    }

    /**
     * Needs deviceActivateBean set first, because it stores that bean's stop title and content
     * alongside the flag.
     */
    private void saveOperationStatus(boolean isOperating) {
        operating = isOperating;
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(AppContextProvider.getAppContext(), "APP_OPERATION_STATUS");
        sharedPreferencesHelper.saveBoolean("APP_IS_OPERATION", operating);
        sharedPreferencesHelper.saveString("APP_STOP_OPERATION_TITLE", deviceActivateBean.stopOperationTitle);
        sharedPreferencesHelper.saveString("APP_STOP_OPERATION_CONTENT", deviceActivateBean.stopOperationContent);
    }

    public static AppOperationManager getInstance() {
        if (instance == null) {
            synchronized (AppOperationManager.class) {
                if (instance == null) {
                    instance = new AppOperationManager();
                }
            }
        }
        return instance;
    }

    private void showUnusableNotice() {
        DebugLogger.info(logTag, "弹出停服公告Activity");
        popupShown = true;
        AppUnusableNoticeActivity.start(AppContextProvider.getAppContext());
    }

    /**
     * Each waiting listener hears the result once; the list is emptied so a later result does
     * not call it again.
     */
    private void notifyPendingCallbacks(boolean isOperating) {
        List<OperationListener> listeners;
        synchronized (pendingCallbacks) {
            listeners = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (OperationListener operationListener : listeners) {
            operationListener.onResult(isOperating);
        }
    }

    private void applyDeviceStatus(DeviceActivateBean deviceActivateBean) {
        // A missing logoutTime is saved as 0.
        saveAccountStatus(deviceActivateBean.accountLogout, deviceActivateBean.canCancelLogout, deviceActivateBean.logoutTime != null ? deviceActivateBean.logoutTime : 0);
    }

    public void setDeviceActivateBean(DeviceActivateBean deviceActivateBean) {
        DebugLogger.info(logTag, "setDeviceActivateBean");
        // A failed result still releases every waiting listener with false, so callers are not
        // left waiting, and the stored state is left unchanged.
        if (deviceActivateBean == null || deviceActivateBean.code != 200) {
            notifyPendingCallbacks(false);
            DebugLogger.info(logTag, "获取归因结果出现空或者 code = " + (deviceActivateBean == null ? null : deviceActivateBean.code));
            return;
        }
        this.deviceActivateBean = deviceActivateBean;
        saveOperationStatus(deviceActivateBean.stopOperation);
        applyDeviceStatus(deviceActivateBean);
        // Screens and answers are only for listeners that waited; with none waiting, the new state
        // is just saved.
        if (pendingCallbacks == null || pendingCallbacks.size() <= 0) return;
        if (deviceActivateBean.stopOperation) {
            showUnusableNotice();
        } else if (deviceActivateBean.accountLogout) {
            // Reads the flag that applyDeviceStatus has just updated, so that call must come
            // first.
            if (canCancelLogout) {
                synchronized (pendingCallbacks) {
                    for (OperationListener operationListener : pendingCallbacks) {
                        cancelCallbacks.add(operationListener);
                    }
                }
            }
            showLogoutTip();
        }
        // True when either flag is set; for example, stopOperation false and accountLogout true
        // gives true.
        notifyPendingCallbacks(deviceActivateBean.stopOperation || deviceActivateBean.accountLogout);
    }

    public boolean isStopped() {
        return operating || accountLogout;
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    public void setPopupShown(boolean popupShown) {
        this.popupShown = popupShown;
    }

    public void bindActivity(Activity activity, OperationCallback operationCallback) {
        // The binding is kept only while operation runs and the logout can be cancelled; otherwise
        // the activity is ignored.
        if (operating) return;
        if (!canCancelLogout) return;
        this.activity = activity;
        this.operationCallback = operationCallback;
    }

    /**
     * Whatever the answer, the cancel listeners and the bound activity are dropped, so each logout
     * prompt is handled once.
     */
    public void handleLogoutResult(boolean cancel) {
        if (cancel) {
            if (activity != null) {
                ServiceManager.getInstance().startOperation(activity, operationCallback);
            } else {
                for (OperationListener operationListener : cancelCallbacks) {
                    operationListener.onCancel();
                }
            }
        }
        cancelCallbacks.clear();
        activity = null;
        operationCallback = null;
    }

    public void saveAccountStatus(boolean isLogout, boolean canCancel, long logoutTime) {
        accountLogout = isLogout;
        canCancelLogout = canCancel;
        // Updates the in-memory flags read by isStopped and checkOperationStatus, then persists
        // them together with the logout time.
        AccountStore.getStore(AppContextProvider.getAppContext()).save(isLogout, canCancel, logoutTime);
    }

    /**
     * Order: stopped, logged out, attribution already requested, then wait only if the network is
     * up, no bean has arrived and attribution is not blocked. A waiting listener is answered by
     * setDeviceActivateBean; every other path answers at once.
     */
    public void checkOperationStatus(OperationListener operationListener) {
        DebugLogger.info(logTag, "appOperationStatus " + operating);
        if (operating) {
            showUnusableNotice();
            operationListener.onResult(true);
        } else if (accountLogout) {
            if (canCancelLogout) {
                // Kept so that handleLogoutResult can call onCancel if the user cancels the
                // logout.
                cancelCallbacks.add(operationListener);
            }
            showLogoutTip();
            operationListener.onResult(true);
        } else if (AttributionManager.getInstance().hasRequestedAttribution()) {
            DebugLogger.info(logTag, "正常运营，没有停服");
            operationListener.onResult(false);
        } else if (DeviceInfoHelper.isNetworkConnected(AppContextProvider.getAppContext().getApplicationContext()) && deviceActivateBean == null && !AttributionManager.getInstance().isAttributionBlocked()) {
            pendingCallbacks.add(operationListener);
            DebugLogger.info(logTag, "等待归因结果");
        } else {
            DebugLogger.info(logTag, "正常运营，没有停服");
            operationListener.onResult(false);
        }
    }
}
