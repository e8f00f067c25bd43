/*
 * Shows a permission statement screen and asks for storage permissions, plus phone-state
 * permission depending on isNotNeedImeiPermission, then reports the outcome through a static
 * PermissionCallback. Callers use needRequestPermission to decide whether to ask, then call
 * requestPermission, which stores the callback and starts this activity. The
 * PermissionsDispatcher-annotated methods turn grant, denial and never-ask-again outcomes into
 * allowAndFinish or rejectAndFinish. A denial timestamp in preferences makes later requests reject
 * at once for 24 hours. Every exit goes through finish, which reports a stage event and disables
 * the transition animation.
 */
package com.syvetor.drama.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.drama.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

import unnamed.ActivityInitializer;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.EventReporter;
import unnamed.SharedPrefsHelper;
import unnamed.StoragePermissionHelper;
import unnamed.StringDecoder;

/**
 * PermissionsDispatcher processes this annotation and generates a helper that calls the methods
 * marked below for each permission outcome.
 */
@RuntimePermissions
public class DramaCheckPermissionActivity extends AppCompatActivity {
    public interface PermissionCallback {
        void onAllowed();
        void onRejected();
    }

    /**
     * Holds the callback from requestPermission until the activity finishes; a later request
     * replaces one that is still waiting.
     */
    public static PermissionCallback mDramaPermissionCallback;

    /**是否已有所需权限*/
    public static boolean hasPermission(Context context) {
        // Two permissions are checked when the phone-state one is not needed, and three otherwise;
        // PermissionUtils.isGranted is true only if every listed permission is granted.
        if(isNotNeedImeiPermission()){
            return PermissionUtils.isGranted(new String[]{

                    StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})

            });
        }else {
            return PermissionUtils.isGranted(new String[]{

                    StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{})

            });
        }
    }


    /**
     * 有手机号权限
     */
    public static boolean hasPhoneStatePermission() {
        boolean hasPermission = PermissionUtils.isGranted(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        StringDecoder.decrypt(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + hasPermission;
        return hasPermission;
    }

    /**
     * 有存储权限
     */
    public static boolean hasStoragePermission() {
        // True only when both storage permissions are granted.
        return PermissionUtils.isGranted(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }


    /**
     * 是否需要请求权限
     * 1、当前没有所需权限
     * 2、用户在24小时内不能拒绝过
     */
    public static boolean needRequestPermission(Context base) {
        // Example: with a permission missing and a denial saved 30 hours ago, hasDenied is false,
        // so this returns true; a denial 2 hours ago makes it false.
        return !hasPermission(base) && !hasDenied();
    }

    /**
     * 是否不需要手机状态权限
     */
    private static boolean isNotNeedImeiPermission() {
        boolean ret;
        // On Android 10 (API 29) and above this is always true; below that, it is true only when
        // the AppSettings value has been set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ret = true;
        } else {
            // Android 10 以下，由设备信息决定
            ret = !AppSettings.getInstance().isValueUnset();
        }
        if (ret) {
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
        }
        return ret;
    }

    private static boolean hasDenied() {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(AppContextProvider.getApplication());
        // The default of 0 means no denial is stored, so now minus 0 far exceeds the window.
        // Example: a denial at T checked at T+23h gives 82,800,000 ms, which is below 86,400,000
        // ms, so this returns true.
        long timestamp = prefsHelper.getLong(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 0L);
        long now = System.currentTimeMillis();
        return now - timestamp < 24 * 3600 * 1000;
    }

    public static void requestPermission(PermissionCallback callback) {
        mDramaPermissionCallback = callback;

        Intent intent = new Intent(AppContextProvider.getApplication(), DramaCheckPermissionActivity.class);
        ActivityUtils.startActivity(intent);
    }

    private static void saveDenied() {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(AppContextProvider.getApplication());
        prefsHelper.putLong(StringDecoder.decrypt(new byte[]{}, new byte[]{}), System
                .currentTimeMillis());
        prefsHelper.apply();
    }


    public void allowAndFinish() {
        // finish runs before the callback, so the stage event from finish is reported before the
        // caller hears the outcome.
        finish();
        if (mDramaPermissionCallback != null) {
            mDramaPermissionCallback.onAllowed();
        }
    }

    public void rejectAndFinish() {
        finish();
        if (mDramaPermissionCallback != null) {
            mDramaPermissionCallback.onRejected();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInitializer.init(this);
        super.onCreate(savedInstanceState);

        // 如果在 24小时内有拒绝过，则默认没有权限
        if (hasDenied()) {
            // Returning here skips the layout, so a recent denial closes the activity without
            // showing any UI.
            rejectAndFinish();
            return;
        }

        setContentView(R.layout.gz_drama_permission_statement);

        // 标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decrypt(new byte[]{}, new byte[]{}));

        CharSequence txtStroage = "";

        // 读写权限
        TextView tvStorageHint = findViewById(R.id.permission_storage);
        txtStroage = StringDecoder.decrypt(new byte[]{}, new byte[]{});
        SpannableString str = new SpannableString(txtStroage);
        // The decoded text must be at least 5 characters long, because setSpan throws when the
        // span end passes the text length.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvStorageHint.setText(str);


        //手机状态权限
        TextView tvPhoneHint = findViewById(R.id.permission_phonestate);
        SpannableString phoneState = new SpannableString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // The same length rule applies here with 8 characters.
        phoneState.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPhoneHint.setText(phoneState);


        // The phone-state hint is hidden when that permission is not needed. Both branches hand
        // this activity to StoragePermissionHelper to start the request and report periodic
        // events.
        if (isNotNeedImeiPermission()) {
            tvPhoneHint.setVisibility(View.GONE);
            StoragePermissionHelper.requestPhoneStatePermission(DramaCheckPermissionActivity.this);
            EventReporter.reportPeriodicOne();

        } else {
            StoragePermissionHelper.requestStoragePermission(DramaCheckPermissionActivity.this);
            EventReporter.reportPeriodicOne();
            EventReporter.reportPeriodicFive();
        }

    }
    @Override
    public void finish() {
        // Every exit path, allow or reject, reports stage 3 as true; overridePendingTransition(0,
        // 0) after super.finish removes the closing animation.
        EventReporter.reportStage3(true);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code and grant results go to StoragePermissionHelper together with this
        // activity, which lets it reach the annotated handlers below.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);

    }


    /**
     * Full grant of all three permissions: both the storage and phone-state states are reported as
     * true before allowing.
     */
    @NeedsPermission({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    })
    public void checkStorageNeedPermission() {
        EventReporter.reportStateFive(true);
        EventReporter.reportStateOne(true);
        allowAndFinish();
    }

    /***
     * 不需要手机状态权限时使用
     */
    @NeedsPermission({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    })
    public void checkStorageNotPhoneStateNeedPermission() {
        // Storage-only grant reports only the storage state.
        EventReporter.reportStateFive(true);
        allowAndFinish();
    }


    @OnShowRationale({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    })
    public void onStorageShowRationale(final unnamed.PermissionCallback request) {
        // The rationale step is skipped by proceeding at once, so no explanation is shown before
        // the system dialog.
        request.proceed();
    }

    @OnShowRationale({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    })
    public void onStorageNotPhoneStateShowRationale(final unnamed.PermissionCallback request) {
        request.proceed();
    }


    @OnPermissionDenied({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    })
    public void onStorageDenied() {

        // Saving the timestamp first makes hasDenied block new requests for 24 hours. The states
        // are read again because part of the set may still have been granted.
        saveDenied();
        EventReporter.reportStateFive(hasStoragePermission());
        EventReporter.reportStateOne(hasPhoneStatePermission());

        rejectAndFinish();
    }




    @OnPermissionDenied({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    })
    public void onStorageNotPhoneStateDenied() {

        // On the storage-only path the denied state is reported as false directly.
        saveDenied();

        EventReporter.reportStateFive(false);
        rejectAndFinish();
    }


    @OnNeverAskAgain({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    })
    public void onStorageNeverAskAgain() {

        // Unlike the denial handlers, this path saves no timestamp, so needRequestPermission can
        // return true again without the 24-hour wait.
        EventReporter.reportStateFive(hasStoragePermission());
        EventReporter.reportStateOne(hasPhoneStatePermission());

        rejectAndFinish();
    }



    @OnNeverAskAgain({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    })
    public void onStorageNotPhoneStateNeverAskAgain() {

        // Storage-only never-ask-again reports false and rejects, also without saving a denial
        // time.
        EventReporter.reportStateFive(false);

        rejectAndFinish();
    }
}
