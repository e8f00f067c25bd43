/*
 * Runs two runtime-permission flows, storage and phone state, against a
 * DramaCheckPermissionActivity. A request method does one of three things: reports success at
 * once, asks the activity to show a rationale with a callback object, or calls
 * ActivityCompat.requestPermissions with the flow's request code. The activity must forward its
 * permission results to handlePermissionResult. That method matches the request code and calls the
 * granted, denied or never-ask-again method for that flow. The rationale callbacks hold the
 * activity through a WeakReference, so a pending callback does not keep it reachable.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.drama.permission.DramaCheckPermissionActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissionHelper {
    private static final String[] storagePermissions = {};
    /**
     * Codes 0 and 1 are the only way handlePermissionResult tells the two flows apart, so they
     * must stay distinct.
     */
    private static final int storageRequestCode = 0;
    private static final String[] phoneStatePermissions = {};
    private static final int phoneStateRequestCode = 1;

    private StoragePermissionHelper() {
    }

    /**
     * Codes other than 0 and 1 are ignored. A denial is split using shouldShowRationale: false
     * after a denial means the user chose never to be asked again, and true means a plain denial
     * that may be retried.
     */
    public static void handlePermissionResult(@NonNull DramaCheckPermissionActivity target, int requestCode, int[] grantResults) {
        if (requestCode != storageRequestCode) {
            if (requestCode == phoneStateRequestCode) {
                if (PermissionChecks.isAllGranted(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionChecks.shouldShowRationale(target, phoneStatePermissions)) {
                    target.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    target.onStorageNotPhoneStateDenied();
                }
            }
        } else if (PermissionChecks.isAllGranted(grantResults)) {
            target.checkStorageNeedPermission();
        } else if (!PermissionChecks.shouldShowRationale(target, storagePermissions)) {
            target.onStorageNeverAskAgain();
        } else {
            target.onStorageDenied();
        }
    }

    /**
     * Returns the shared static array itself, so writing into it changes what later requests ask
     * for.
     */
    public static String[] getPhoneStatePermissions() {
        return phoneStatePermissions;
    }

    /**
     * When the permissions are already held, the activity's success method is called and no dialog
     * is shown. The rationale check comes before the request so the activity can explain first and
     * resume later through proceed.
     */
    public static void requestPhoneStatePermission(@NonNull DramaCheckPermissionActivity target) {
        if (PermissionChecks.hasPermissions(target, phoneStatePermissions)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionChecks.shouldShowRationale(target, phoneStatePermissions)) {
            target.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, phoneStatePermissions, phoneStateRequestCode);
        }
    }

    /**
     * Follows the same order as requestPhoneStatePermission but uses the storage array, request
     * code 0 and the storage callbacks.
     */
    public static void requestStoragePermission(@NonNull DramaCheckPermissionActivity target) {
        if (PermissionChecks.hasPermissions(target, storagePermissions)) {
            target.checkStorageNeedPermission();
        } else if (PermissionChecks.shouldShowRationale(target, storagePermissions)) {
            target.onStorageShowRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, storageRequestCode);
        }
    }

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    /**
     * Passed to the activity's rationale method. proceed makes the real request and cancel reports
     * a denial, and both do nothing once the activity has been collected.
     */
    public static final class PhoneStatePermissionRequest implements PermissionCallback {
        private final WeakReference<DramaCheckPermissionActivity> activityRef;

        @Override
        public void cancel() {
            DramaCheckPermissionActivity target = activityRef.get();
            if (target != null) {
                target.onStorageNotPhoneStateDenied();
            }
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity target = activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, getPhoneStatePermissions(), phoneStateRequestCode);
            }
        }

        private PhoneStatePermissionRequest(@NonNull DramaCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }
    }

    /**
     * The storage counterpart of PhoneStatePermissionRequest, using request code 0 and
     * onStorageDenied.
     */
    public static final class StoragePermissionRequest implements PermissionCallback {
        private final WeakReference<DramaCheckPermissionActivity> activityRef;

        @Override
        public void cancel() {
            DramaCheckPermissionActivity target = activityRef.get();
            if (target != null) {
                target.onStorageDenied();
            }
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity target = activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, getStoragePermissions(), storageRequestCode);
            }
        }

        private StoragePermissionRequest(@NonNull DramaCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }
    }
}
