/*
 * Drives two runtime permission flows, storage and storage-without-phone-state, for a
 * MustCheckPermissionActivity. A request method first checks whether the permissions are already
 * held and, if so, calls the activity's matching check method; otherwise it either hands the
 * activity a rationale callback or asks the system directly with a flow-specific request code. The
 * system's answer must be passed back into handleRequestResult, which uses that code to pick the
 * flow and report granted, denied or never-ask-again. All state is static constants, and the
 * rationale callbacks hold the activity only weakly.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.basis.permission.MustCheckPermissionActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissions {

    /**
     * Request codes tell the two flows apart when results come back, so each must differ from the
     * other and match the value passed to requestPermissions.
     */
    private static final int REQUEST_CODE_STORAGE = 0;

    private static final String[] STORAGE_PERMISSIONS = {
    };

    private static final int REQUEST_CODE_STORAGE_NOT_PHONE_STATE = 1;

    private static final String[] STORAGE_NOT_PHONE_STATE_PERMISSIONS = {
    };

    private StoragePermissions() {
    }

    /**
     * A denial with no rationale to show is read as never-ask-again. Example: requestCode 1, a
     * failed grantResults check and a false rationale lead to onStorageNotPhoneStateNeverAskAgain,
     * while a true rationale leads to onStorageNotPhoneStateDenied.
     */
    public static void handleRequestResult(@NonNull MustCheckPermissionActivity activity, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionChecks.verifyPermissions(grantResults)) {
                    activity.checkStorageNeedPermission();
                } else {
                    if (!PermissionChecks.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                        activity.onStorageNeverAskAgain();

                    } else {
                        activity.onStorageDenied();
                    }
                }
                break;
            case REQUEST_CODE_STORAGE_NOT_PHONE_STATE:
                if (PermissionChecks.verifyPermissions(grantResults)) {
                    activity.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionChecks.shouldShowRequestPermissionRationale(activity, STORAGE_NOT_PHONE_STATE_PERMISSIONS)) {
                        activity.onStorageNotPhoneStateNeverAskAgain();

                    } else {
                        activity.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            // Request codes other than the two here are ignored, leaving them to other handlers.
            default:
        }
    }

    /**
     * Returns the shared static array itself, so a caller that changes it alters it for every
     * later request.
     */
    public static String[] getStorageNotPhonePermissions() {
        return STORAGE_NOT_PHONE_STATE_PERMISSIONS;
    }

    /**
     * The result of the direct request arrives later through handleRequestResult with
     * REQUEST_CODE_STORAGE_NOT_PHONE_STATE; nothing further happens in this method.
     */
    public static void requestStorageNotPhoneState(@NonNull MustCheckPermissionActivity activity) {
        // Check if the Storage permission has already been granted
        String[] permissions = getStorageNotPhonePermissions();

        if (PermissionChecks.hasPermissions(activity, permissions)) {
            // Storage permission has already been granted
            activity.checkStorageNotPhoneStateNeedPermission();

        } else {
            // Storage permissions has not been granted.
            if (PermissionChecks.shouldShowRequestPermissionRationale(activity, permissions)) {
                // The activity decides when to show the rationale, then calls proceed to
                // re-request or cancel to report denial.
                activity.onStorageNotPhoneStateShowRationale(new StorageNotPhoneStateRationale(activity));
            } else {

                // Storage permission has not been granted yet.
                // Request it directly.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_STORAGE_NOT_PHONE_STATE);
            }
        }
    }

    /**
     * Same three-way decision as the other flow, using REQUEST_CODE_STORAGE and the storage
     * callbacks.
     */
    public static void requestStorage(@NonNull MustCheckPermissionActivity activity) {
        // Check if the Storage permission has already been granted
        String[] permissions = getStoragePermissions();

        if (PermissionChecks.hasPermissions(activity, permissions)) {
            // Storage permission has already been granted
            activity.checkStorageNeedPermission();
        } else {
            // Storage permissions has not been granted.
            if (PermissionChecks.shouldShowRequestPermissionRationale(activity, permissions)) {

                // Display UI and wait for user interaction
                activity.onStorageShowRationale(new StorageRationale(activity));
            } else {
                // Storage permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_STORAGE);
            }
        }
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    /**
     * Rationale callback for the flow without phone state; proceed re-enters the system request
     * with this flow's code, so its result is routed by handleRequestResult.
     */
    public static final class StorageNotPhoneStateRationale implements PermissionCallback {

        /**
         * A weak reference lets a pending rationale avoid keeping a finished activity alive.
         */
        private final WeakReference<MustCheckPermissionActivity> proceed;

        private StorageNotPhoneStateRationale(@NonNull MustCheckPermissionActivity activity) {
            proceed = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity activity = proceed.get();
            // If the activity has already been collected, there is no one to request for or
            // notify, so the callback does nothing.
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getStorageNotPhonePermissions(),
                    REQUEST_CODE_STORAGE_NOT_PHONE_STATE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = proceed.get();
            if (activity == null) {
                return;
            }

            // Declining the rationale is reported the same way as a denial from the system dialog.
            activity.onStorageNotPhoneStateDenied();
        }
    }

    /**
     * Mirror of the rationale callback above for the storage flow, using REQUEST_CODE_STORAGE and
     * onStorageDenied.
     */
    public static final class StorageRationale implements PermissionCallback {


        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StorageRationale(@NonNull MustCheckPermissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getStoragePermissions(),
                    REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            // As in proceed, a collected activity turns the callback into a no-op.
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.onStorageDenied();
        }
    }


}
