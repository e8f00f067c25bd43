package com.syvetor.basis.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.PermissionCallback;
import unnamed.StoragePermissions;

/** An activity that asks for storage permission when it opens and goes on only once it is granted. */
public abstract class MustCheckPermissionActivity extends AppCompatActivity {

    /** Storage permission is granted: the page can go on. */
    protected abstract void onPermissionReady();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoragePermissions.requestStorage(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissions.handleRequestResult(this, requestCode, grantResults);
    }

    public void checkStorageNeedPermission() {
        onPermissionReady();
    }

    public void checkStorageNotPhoneStateNeedPermission() {
        onPermissionReady();
    }

    public void onStorageShowRationale(PermissionCallback request) {
        request.proceed();
    }

    public void onStorageNotPhoneStateShowRationale(PermissionCallback request) {
        request.proceed();
    }

    public void onStorageDenied() {
        finish();
    }

    public void onStorageNotPhoneStateDenied() {
        finish();
    }

    public void onStorageNeverAskAgain() {
        openAppSettings();
    }

    public void onStorageNotPhoneStateNeverAskAgain() {
        openAppSettings();
    }

    private void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
        finish();
    }
}
