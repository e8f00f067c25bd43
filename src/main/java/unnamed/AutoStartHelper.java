/*
 * Opens a settings screen chosen by the device maker. It compares Build.MANUFACTURER against a
 * chain of decoded names, and each branch either names a target component or sets an intent
 * action. After a successful launch a toast is shown. Any exception thrown while matching or
 * launching is logged, and a separate intent built from another decoded action is started instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class AutoStartHelper {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added so that a context that is not an activity, such as an
     * application context, can still launch the screen.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.e(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getManufacturer()
            );
            ComponentName componentName = null;
            // The match uses exact, case-sensitive equals, and the first branch that matches wins.
            if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                // This branch leaves componentName null, so the intent is resolved by its action
                // alone.
                intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                // unflattenFromString returns null when the string has no package/class separator,
                // and that leaves the intent with no explicit component.
                componentName = ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                // Unmatched manufacturers get an action plus a data URI built from a scheme and
                // this app's package name, with no fragment.
                Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                intent.setData(Uri.fromParts(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
            // Passing null here clears the component, so the action-only branches stay implicit
            // intents.
            intent.setComponent(componentName);
            // If no activity handles the intent, startActivity throws ActivityNotFoundException,
            // which is caught below and skips the toast.
            context.startActivity(intent);
            ToastUtil.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            // This fallback launch is outside the try, so a failure here propagates to the caller.
            context.startActivity(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
    }
}
