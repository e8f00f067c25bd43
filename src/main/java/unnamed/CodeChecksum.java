/*
 * Derives short numeric codes from hex strings: a check digit from the last character and a serial
 * from the last three characters. It can also generate a hex string that yields a given check
 * digit and serial. getCheckDigit applies the digit rule to the device identifier, and
 * containsCurrentDigit looks for that digit among the tokens of a delimited code.
 */
package unnamed;

import android.text.TextUtils;

public class CodeChecksum {

    public static final int INVALID_DIGIT = -1;

    /**
     * 获取当前设备的校验码
     */
    public static int getCheckDigit() {
        String deviceKey = DeviceParamsBuilder.resolveDeviceIdentifier(AppHelper.getApplication());
        if (TextUtils.isEmpty(deviceKey) || deviceKey.length() < 1) {
            return INVALID_DIGIT;
        }
        return charCheckDigit(deviceKey.charAt(deviceKey.length() - 1));
    }

    /**
     * 由末三位十六进制字符计算序号（每 41 个数一组）
     */
    public static int computeCode(String currentCode) {
        try {
            if (!TextUtils.isEmpty(currentCode) && currentCode.length() >= 3) {
                char c1 = currentCode.charAt(currentCode.length() - 3);
                char c2 = currentCode.charAt(currentCode.length() - 2);
                char c3 = currentCode.charAt(currentCode.length() - 1);
                // Example: the ending "1f2" gives 1*256 + 15*16 + 2 = 498, and 498/41 + 1 = 13;
                // the largest ending, "fff" (4095), gives 100.
                int hex = hexDigitValue(c1) * 256 + hexDigitValue(c2) * 16 + hexDigitValue(c3);
                return hex / 41 + 1;
            }
        } catch (Exception e) {}
        return 1;
    }

    /**
     * 获取输入码的校验码
     */
    public static int checkDigitOf(String inputCode) {
        if (!TextUtils.isEmpty(inputCode) && inputCode.length() >= 1) {
            return charCheckDigit(inputCode.charAt(inputCode.length() - 1));
        }
        return 777;
    }

    /**
     * 获取十六进制字符对应的数值
     */
    public static int hexDigitValue(char c) {
        int n = (int) c;
        // Lowercase a to f map to 10 to 15, and the digits 0 to 9 (codes 48 to 57) map through
        // modulo 16 to 0 to 9.
        if (n >= 97) {
            n -= 87;
        }
        try {
            n = n % 16;
        } catch (Exception e) {
            n = 1;
        }
        return n;
    }

    /**
     * 将输入码转换为格式化字符串
     */
    public static String formatCode(String inputCode) {
        return checkDigitOf(inputCode) + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
            + computeCode(inputCode);
    }

    /**
     * 检查输入的码是否包含当前设备的校验码
     */
    public static boolean containsCurrentDigit(String activeCode) {
        if (TextUtils.isEmpty(activeCode)) {
            return false;
        }
        String currentDigit = String.valueOf(getCheckDigit());
        try {
            String[] digits = activeCode.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            for (String digit : digits) {
                if (currentDigit.equals(digit)) {
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * 根据校验码和序号生成码
     */
    public static String generateCode(String currentCode) {
        String result = "";
        try {
            String[] parts = currentCode.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            int targetDigit = Integer.parseInt(parts[0]);
            int baseSerial = Integer.parseInt(parts[1]);
            // Serial 13 covers 492 to 532. For target 3, the scan passes 1ec to 1ef (digits 5 to
            // 8) and then 1f0 and 1f1. The value 1f2 gives 3, so the result is the current time in
            // milliseconds followed by "1f2", which computeCode and checkDigitOf map back to 13
            // and 3.
            int startNum = (baseSerial - 1) * 41;
            int endNum = startNum + 41 - 1;
            for (int num = startNum; num <= endNum; num++) {
                String hexStr = Integer.toHexString(num);
                if (charCheckDigit(hexStr.charAt(hexStr.length() - 1)) == targetDigit) {
                    return System.currentTimeMillis() + hexStr;
                }
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * 计算单个字符的校验码（传入十六进制字符）
     */
    public static int charCheckDigit(char c) {
        int n = (int) c;
        if (n >= 97) {
            n -= 87;
        }
        try {
            // The result is always 1 to 8 for any char, so the fallbacks -1 and 777 never match a
            // real digit; '0' gives 1, 'a' gives 3 and 'f' gives 8.
            n = 1 + n % 8;
        } catch (Exception e) {
            return 1;
        }
        return n;
    }
}
