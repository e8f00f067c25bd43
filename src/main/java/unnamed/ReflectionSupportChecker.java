/*
 * Loads a class by name through reflection and calls a static no-argument method on it to get an
 * instance. It then calls another no-argument method on that instance and returns the result only
 * when it is a Boolean. Any exception along the way, such as a missing class or method, ends in
 * false.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public class ReflectionSupportChecker {

    public static boolean checkDeviceSupport() {

        try {
            // Below API 21 the reflective lookup is skipped and the device is reported as
            // unsupported.
            if (Build.VERSION.SDK_INT < 21) return false;


            Class<?> targetClass = Class.forName(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}));


            // Static method returning the instance to query
            Method getInstanceMethod = targetClass.getDeclaredMethod(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}));

            if (getInstanceMethod == null) return false;

            Object instance = getInstanceMethod.invoke(null);
            if (instance == null) return false;


            Method checkSupportMethod = targetClass.getDeclaredMethod(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}));
            if (checkSupportMethod == null) return false;

            Object checkResult = checkSupportMethod.invoke(instance);

            // A null or non-Boolean result falls through to false.
            if (checkResult instanceof Boolean) return (Boolean) checkResult;

        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
