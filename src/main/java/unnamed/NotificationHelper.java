/*
 * Opens the app's notification settings and checks whether notifications are allowed, picking a
 * strategy by device model and API level. openAppSettings builds a settings intent for each branch
 * and falls back to the app-details screen if the launch throws. isChannelEnabled builds on
 * areNotificationsEnabled2, which uses the public API on N and above and reflection into
 * AppOpsManager on KitKat through M. expandStatusBar calls a no-argument method on a system
 * service through reflection.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

  private static final String opMethodName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
  private static final String opFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

  /**
   * 打开本应用的设置页面，失败时打开应用详情页
   */
  public static void openAppSettings(Context context) {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The model check takes precedence over the API checks. The API branches split into O and
    // later, 22 through 25, and 21 and below; the last uses a package URI instead of extras.
    if (isSpecificModel()) {
      intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      intent.setData(Uri.fromParts(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName(), null));
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
      } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
      } else {
        intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.setData(Uri.fromParts(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName(), null));
      }
    }
    // If the built intent cannot be launched, the app details settings screen opens instead; an
    // exception from that second launch propagates to the caller.
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      context
              .startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
    }
  }

  /**
   * Exact, case-sensitive comparison of a decrypted name with Build.MODEL.
   */
  public static boolean isSpecificModel() {
    return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(Build.MODEL);
  }

  @SuppressLint("NewApi")
  public static boolean areNotificationsEnabled2(Context context) {
    // Below KitKat this method does no check and reports notifications as enabled.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return true;
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      ApplicationInfo appInfo = context.getApplicationInfo();
      String pkg = context.getApplicationContext().getPackageName();
      int uid = appInfo.uid;
      try {
        Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
        Method checkMethod =
                appOpsClass.getMethod(opMethodName, Integer.TYPE, Integer.TYPE, String.class);
        // The op code is read from a field and passed, with the uid and package, to a
        // three-argument check method; only MODE_ALLOWED counts as enabled.
        Field opField = appOpsClass.getDeclaredField(opFieldName);

        int value = (int) opField.get(Integer.class);
        return (int) checkMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Any reflection failure reports notifications as disabled.
      return false;
    } else {
      return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
  }

  public static boolean isChannelEnabled(Context context, String channelId) {
    if (!areNotificationsEnabled2(context)) {
      return false;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager manager =
              (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      // A missing channel counts as enabled, and only IMPORTANCE_NONE, meaning blocked, disables
      // it. Before O there are no channels, so the app-level result decides.
      NotificationChannel channel = manager.getNotificationChannel(channelId);
      return channel == null
              || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
    return true;
  }

  /**
   * 通过反射调用系统服务上的无参方法
   */
  public static void expandStatusBar(Context context) {
    Object systemService = context
            .getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    // Without the service there is nothing to call, so the method returns quietly.
    if (systemService == null) {
      return;
    }
    try {
      Class<?> serviceClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      Method method;
      // API 16 and below look up a different method name than later versions.
      if (Build.VERSION.SDK_INT <= 16) {
        method = serviceClass.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
        method = serviceClass.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      }
      method.setAccessible(true);
      method.invoke(systemService);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
