/*
 * Gathers memory figures for the current process and offers a static helper that works on an
 * activity's InputMethodManager by reflection. The constructor fetches a system service, records
 * this process's pid and resolves a method by reflection. getMemoryInfo later invokes that method
 * for the pid, and describeMemory formats the result together with Java and native heap sizes.
 * Each reflective step swallows its exceptions, so a failed lookup shows up as a null description
 * rather than an error.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryMonitor
{
    /**
     * These stay null when the constructor's lookups fail; getMemoryInfo checks memoryInfoMethod
     * before using it.
     */
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    private int[] pids = null;
    
    public MemoryMonitor(Context context)
    {
        try
        {   
            activityManager = (ActivityManager) context.getSystemService(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            // The one-element array holding this process's pid is passed as the method's int[]
            // argument, which is why getMemoryInfo reads element 0.
            pids = new int[] {android.os.Process.myPid()};
            // Resolves a class and a method that takes int[], by names from StringDecoder.decrypt.
            // Any failure is caught below and leaves memoryInfoMethod null.
            Class<?> amClass = Class.forName(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            memoryInfoMethod = amClass.getDeclaredMethod(StringDecoder.decrypt(new byte[]{}, new byte[]{}), int[].class);
        }
        catch (Exception ex)
        {
        }
    }
    
    public static void hideKeyboard(Activity activity)
    {
        if (activity == null) 
        {
            return;
        }
        
        // The condition pre-increments i, so the body runs at most four times (i = 1 to 4). An
        // exception in one attempt moves on to the next, and the return below ends the loop early.
        for (int i = 0; ++i != 5;) 
        {
            try
            {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (imm != null)
                {
                    // Invokes an InputMethodManager method taking an IBinder, passing the decor
                    // view's window token. Class.getMethod throws when the method is absent, which
                    // ends the attempt in the catch.
                    Method windowTokenMethod = InputMethodManager.class.getMethod(StringDecoder.decrypt(new byte[]{}, new byte[]{}), IBinder.class);
                    if (windowTokenMethod != null)
                    {
                        windowTokenMethod.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                    }
                    
                    // Next it makes a declared field of the manager accessible and sets it to
                    // null. Reaching the return ends all attempts.
                    Field field = InputMethodManager.class.getDeclaredField(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                    if (field != null)
                    {
                        field.setAccessible(true);
                        field.set(imm, null);
                        return;
                    }
                }
            }
            catch (Exception ignored) 
            {
            }
        }
    }
    
    /**
     * Invokes the reflected method on activityManager with the pid array and takes the first
     * entry. Returns null if the method was never resolved or the call fails.
     */
    private  Debug.MemoryInfo getMemoryInfo()
    {
        try
        {
            if (memoryInfoMethod != null)
            {
                Debug.MemoryInfo[] memInfos = (Debug.MemoryInfo[]) memoryInfoMethod.invoke(activityManager, new Object[]{pids});
                return memInfos[0];
            }
        }
        catch (Exception ex)
        {
        }
        return null;
    }
        
    
    /**
     * Returns null when getMemoryInfo yields nothing. Otherwise it builds a text of the PSS and
     * dirty figures for the dalvik, native and other categories, followed by heap sizes.
     */
    public String describeMemory()
    {
        String descr = null;
        Debug.MemoryInfo myInfo = getMemoryInfo();
        if (myInfo != null)
        {
            descr = StringDecoder.decrypt(new byte[]{}, new byte[]{})+ myInfo.dalvikPss + StringDecoder.decrypt(new byte[]{}, new byte[]{})+ myInfo.dalvikSharedDirty + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + myInfo.dalvikPrivateDirty
                    + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + myInfo.nativePss + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + myInfo.nativeSharedDirty + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + myInfo.nativePrivateDirty
                    + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + myInfo.otherPss + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + myInfo.otherSharedDirty + StringDecoder.decrypt(new byte[]{}, new byte[]{})+ myInfo.otherPrivateDirty + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            long totalSize = Runtime.getRuntime().totalMemory();
            long freeSize = Runtime.getRuntime().freeMemory();
            // Total and used Java heap are shown in megabytes after dividing twice by 1024, but
            // free is divided once, so it appears in kilobytes; e.g. 8388608 free bytes shows as
            // 8192.0.
            float totalSize2 = totalSize / 1024f / 1024f;
            long usedSize = totalSize - freeSize;
            float usedSize2 = usedSize / 1024f / 1024f;
            float freeSize2 = freeSize / 1024f;
            descr += StringDecoder.decrypt(new byte[]{}, new byte[]{})
                        + totalSize2 + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            descr += StringDecoder.decrypt(new byte[]{}, new byte[]{})
                        + usedSize2 + StringDecoder.decrypt(new byte[]{}, new byte[]{});
            descr += StringDecoder.decrypt(new byte[]{}, new byte[]{})
                        + freeSize2 + StringDecoder.decrypt(new byte[]{}, new byte[]{});

            // native heap
            long Nativemax = Debug.getNativeHeapSize() >> 10;
            // Native heap sizes are shifted right by 10, turning bytes into whole kilobytes; e.g.
            // 5,000,000 bytes becomes 4882.
            long Nativeallocated = Debug.getNativeHeapAllocatedSize() >> 10;
            long Nativefree = Debug.getNativeHeapFreeSize() >> 10;
            descr += StringDecoder.decrypt(new byte[]{}, new byte[]{})+ Nativemax + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + Nativeallocated + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + Nativefree + StringDecoder.decrypt(new byte[]{}, new byte[]{});
        }
        return descr;
    }
}
