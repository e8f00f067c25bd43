/*
 * Static numeric helpers. Three methods format a double with patterns obtained from
 * StringDecryptor. formatByteSize divides repeatedly by 1024 until the value drops below 1024 and
 * rounds half-up to a chosen scale. The rest check a string for digits only, find the largest int
 * in an array and round a double to one decimal place.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberFormatter {

    /**
     * String.format without a Locale uses the default format locale, so the decimal separator can
     * differ between devices. The same holds for formatDoubleFixed and formatDoubleRounded.
     */
    public static String formatDoubleSimple(double d) {
        return String.format(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        ), d);
    }

    /**
     * Picks the first unit in which the value is below 1024. For example, size=1536 and scale=2
     * gives kb=1.5 and mb≈0.0015, so the result is "1.50" plus the second suffix. Sizes below 1024
     * are not rounded: 512 becomes "512.0" plus the first suffix.
     */
    public static String formatByteSize(double size, int scale) {
        int round = BigDecimal.ROUND_HALF_UP;

        double kb = size / 1024;
        if (kb < 1) {
            return size + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Going through Double.toString keeps the short decimal form, so 1.235 rounds half-up
            // to 1.24 at scale 2, instead of rounding the full binary expansion.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
            return bigDecimal.setScale(scale, round).toPlainString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
            return bigDecimal.setScale(scale, round).toPlainString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
            return bigDecimal.setScale(scale, round).toPlainString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        BigDecimal bigDecimal = new BigDecimal(tb);
        return bigDecimal.setScale(scale, round).toPlainString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits. Signs and decimal points return
     * false, while an empty string returns true because the loop never runs.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatDoubleFixed(double d) {
        return String.format(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        ), d);
    }

    public static String formatDoubleRounded(double d) {
        return String.format(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        ), d);
    }

    /**
     * The array must have at least one element. An empty array throws
     * ArrayIndexOutOfBoundsException at arr[0], and a null array throws NullPointerException.
     */
    public static int maxOf(int[] arr) {
        int largest = arr[0];
        for (int value : arr) {
            if (value > largest) {
                largest = value;
            }
        }
        return largest;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value before rounding half-up. For example,
     * 0.25 is exact and becomes 0.3.
     */
    public static double roundToOneDecimal(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
