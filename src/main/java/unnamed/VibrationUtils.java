/*
 * Static helpers that fetch the system Vibrator from a context, then vibrate either once for a
 * duration or by a timing pattern.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtils {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        vibrator.vibrate(milliseconds);
    }

    public static void vibratePattern(Context context, long[] pattern, boolean isRepeat, int repeatIndex) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Vibrator treats -1 as no repeat; any other index loops the pattern from that position.
        vibrator.vibrate(pattern, isRepeat ? repeatIndex : -1);
    }

}
