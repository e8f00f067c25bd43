/*
 * Static helpers for formatting numbers in a fixed Chinese locale, counting and truncating digits,
 * clamping, null-tolerant equality, quiet closing and empty checks. truncate relies on
 * countDigits; the other helpers stand alone.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

public class CommonUtils {

    public static String formatFloat(float f) {
        // A fixed locale keeps the decimal separator the same on every device, whatever the user's
        // locale.
        return String.format(Locale.CHINESE, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), f);
    }

    /**
     * 计算整型的数字位数。
     *
     * @param number 对应的整数
     * @return 整数的位数。
     */
    public static int countDigits(int number) {
        if (number <= 0) {
            return 0;
        }
        // For 999, log10 gives about 2.9996, so adding 1 and casting yields 3; for 1000 it yields
        // 4.
        return (int) (Math.log10(number) + 1);
    }

    public static int countDigits(long number){
        if (number <= 0) {
            return 0;
        }
        // Works the same way for long: for 12345L, log10 is about 4.09, giving 5.
        return (int) (Math.log10(number) + 1);
    }

    /**
     * 将数字转为一定位数的字符串，超出位数时返回替换后的字符串
     *
     * @param number         对应的整数
     * @param maxDigitsCount 最多显示的位数。
     * @return 超出位数后的数字
     */
    public static String truncate(int number, int maxDigitsCount) {
        // Negative numbers count as 0 digits, so they are never truncated and come back as their
        // full text with the sign. For 12345 with a limit of 3, one decoded piece is repeated
        // three times and a suffix is appended.
        if (countDigits(number) > maxDigitsCount) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i <= maxDigitsCount; i++) {
                builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return builder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).toString();
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * min is checked before max, so if min exceeds max, a value below min returns min and any
     * other value above max returns max.
     */
    public static float clampFloat(float v, float min, float max) {
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    public static int clampInt(int v, int min, int max) {
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    public static String formatDouble(double d) {
        return String.format(Locale.CHINESE, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), d);
    }

    public static boolean equalsSafe(Object c, Object d) {
        // The identity check makes two nulls equal; otherwise c's equals decides, so the order of
        // the arguments matters for asymmetric equals.
        return c == d || (c != null && c.equals(d));
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // The exception is printed and swallowed, so the caller gets no sign that close
            // failed.
            e.printStackTrace();
        }
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }
}
