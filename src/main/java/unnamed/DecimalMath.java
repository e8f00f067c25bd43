/*
 * Static decimal helpers that run arithmetic, rounding, remainders and comparisons through
 * BigDecimal so that results follow decimal rather than binary rules. Double inputs go through
 * Double.toString first, so 0.1 + 0.2 adds as 0.1 and 0.2 and gives 0.3. String inputs are parsed
 * by the BigDecimal constructor, which throws NumberFormatException on non-numeric text. Every
 * method taking a scale rejects a negative one before any work, and every rounding here is
 * half-up. Other helpers format counts and numbers through DecimalFormat and draw inclusive random
 * integers.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalMath {

    /**
     * Digits kept after the point by divideDouble and divideDefaultScale.
     */
    private static final int DEFAULT_SCALE = 10;


    /**
     * 将两double相乘并四舍五入到指定精度
     */
    public static double multiplyRounded(double a, double b, int scale) {
        // Double.toString gives the shortest decimal that round-trips, whereas new
        // BigDecimal(double) would keep the full binary expansion. For example, 1.005 times 100
        // gives exactly 100.5, which rounds to 101 at scale 0.
        BigDecimal bDouble1 = new BigDecimal(Double.toString(a));
        BigDecimal bDouble2 = new BigDecimal(Double.toString(b));
        return roundDouble(bDouble1.multiply(bDouble2).doubleValue(), scale);
    }

    public static String toDecimalString(double d) {
        return formatDouble(d);
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double roundDouble(double v, int scale) {
        // A negative scale throws IllegalArgumentException with the message from
        // StringDecryptor.decrypt.
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        // Rounding the decimal string form keeps the half-up result expected on paper: 2.345 at
        // scale 2 gives 2.35, while the raw binary double lies just below 2.345.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static BigDecimal subtractBig(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        // No scale or rounding is applied, and the result's scale is the larger input scale: "5.5"
        // minus "2.25" gives 3.25.
        return b1.subtract(b2);
    }

    /**
     * 两值取余
     */
    public static String remainderString(String str1, String str2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        final BigDecimal b1 = new BigDecimal(str1), b2 = new BigDecimal(str2);
        // The remainder takes the sign of the dividend, so "-7", "3" at scale 1 gives "-1.0". A
        // zero divisor throws ArithmeticException.
        return b1.remainder(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 生成0~range的随机数
     */
    public static int randomInt(int range) {
        // range itself can be returned, because randomBetween includes both ends.
        return randomBetween(0, range);
    }

    /**
     * 判断两数大小，前数大于后数
     */
    public static boolean isGreater(String str1, String str2) {
        final BigDecimal b1 = new BigDecimal(str1), b2 = new BigDecimal(str2);
        // compareTo ignores scale, so "2.0" against "2" is not greater.
        return b1.compareTo(b2) > 0;
    }

    /**
     * 格式化数量，大于等于10000时除以10000保留一位小数并加后缀
     */
    public static String formatCount(long count) {
        // Zero or negative counts return a fixed string from StringDecryptor, and 1 to 9999 are
        // shown as plain digits.
        if (count <= 0) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (count < 10000) {
            return String.valueOf(count);
        } else {
            // The 4 passed to setScale is the ROUND_HALF_UP constant. 12500 becomes 1.25, then
            // 1.3, and the suffix is appended; 20000 prints as "2.0" plus the suffix because
            // doubleValue is concatenated.
            return new BigDecimal(count / 10000d).setScale(1, 4).doubleValue() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 两数做减法
     *
     * @param str1 被减数
     * @param str2 减数
     * @param scale 精度
     * @throws IllegalAccessException 精度小于0时
     */
    public static String subtractString(String str1, String str2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            // Unlike most siblings, this throws the checked IllegalAccessException, so callers
            // must catch or declare it.
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        BigDecimal b1 = new BigDecimal(str1), b2 = new BigDecimal(str2);
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 两double相减
     *
     * @param a 被减数
     * @param b 减数
     * @return 差
     */
    public static double subtractDouble(double a, double b) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(b));
        // Exact decimal difference with no rounding before the conversion back to double.
        return bigDecimal.subtract(bigDecimal1).doubleValue();
    }

    /**
     * 两值做乘法
     */
    public static String multiplyString(String str1, String str2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return new BigDecimal(str1).multiply(new BigDecimal(str2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 两数做加法
     */
    public static String addString(String str1, String str2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(str1), b2 = new BigDecimal(str2);
        return b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * double相除
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divideDouble(double v1, double v2) {
        // Uses scale 10, so 1 divided by 3 gives 0.3333333333.
        return divideDoubleScaled(v1, v2, DEFAULT_SCALE);
    }

    /**
     * 乘法
     */
    public static double multiplyDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static String addAndFormat(String str1, String str2) {
        BigDecimal bigDecimal1 = new BigDecimal(str1);
        BigDecimal bigDecimal2 = new BigDecimal(str2);
        DecimalFormat decim = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The sum is turned into a double before formatting with the pattern from
        // StringDecryptor.decrypt, so digits beyond double precision are lost.
        return decim.format(bigDecimal1.add(bigDecimal2).doubleValue());
    }

    /**
     * 提供小数精度Scale
     */
    public static String roundString(String str1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // "1.25" at scale 1 gives "1.3"; trailing zeros are kept, so "2" at scale 2 gives "2.00".
        return new BigDecimal(str1).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 生成随机整数
     */
    public static int randomBetween(int min, int max) {
        if (max == min) return max;
        // Math.random is in [0, 1), so multiplying by (max - min + 1) and truncating spans min to
        // max inclusive: min 0 and max 2 yields 0, 1 or 2.
        return (int) (Math.random() * (max - min + 1) + min);
    }

    /**
     * 格式化数字
     */
    public static String formatNumber(String str) {
        try {
            DecimalFormat decimFormat = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Only NumberFormatException is caught, so non-numeric text is returned unchanged,
            // while a null string makes parseDouble throw NullPointerException.
            double dou = Double.parseDouble(str);
            return decimFormat.format(dou);
        } catch (NumberFormatException e) {
            return str;
        }
    }

    public static String divideString(String str1, String str2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // An explicit scale and rounding mode keep non-terminating quotients from throwing: "1"
        // divided by "3" at scale 2 gives "0.33". A zero divisor still throws ArithmeticException.
        return new BigDecimal(str1).divide(new BigDecimal(str2), scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static BigDecimal multiplyBig(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2);
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static BigDecimal addBig(String v1, String v2) {
        // No rounding; the result's scale is the larger of the two inputs.
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }

    /**
     * 字符串数值相除
     */
    public static String divideDefaultScale(String v1, String v2) {
        return divideString(v1, v2, DEFAULT_SCALE);
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }


    public static BigDecimal remainderBig(BigDecimal big1, BigDecimal big2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        // Same half-up rounding of the remainder as remainderString, but taking BigDecimal
        // arguments and returning BigDecimal.
        return big1.remainder(big2).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * double相除
     * @param v1 被除数
     * @param v2 除数
     * @param scale 精度
     * @return 两个参数的商
     */
    public static double divideDoubleScaled(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(v1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(v2));
        // Both values go through Double.toString, so 0.3 divided by 0.1 gives exactly 3 at any
        // scale.
        return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 格式化数字
     */
    public static String formatDouble(double d) {
        // toDecimalString delegates here; the format pattern is the string returned by
        // StringDecryptor.decrypt.
        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return df.format(d);
    }
}
