/*
 * Computes hex digests of a file or a string using a MessageDigest whose algorithm name comes from
 * StringDecryptor.decrypt. md5File and md5Hex return the full digest, and md5Short returns a
 * 16-character slice of it. md5Short and md5Hex turn digest bytes into text through bytesToHex and
 * its HEX_DIGITS lookup table. Failures are printed and turned into a null or fallback result
 * rather than thrown.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Hashes {

    public static String md5File(File file) {
        FileInputStream inputStream = null;
        String result = null;
        try {
            inputStream = new FileInputStream(file);
            // Maps the whole file read-only so the digest reads it straight from the mapping; the
            // stream is closed in the finally block whether or not hashing succeeds.
            MappedByteBuffer byteBuffer = inputStream.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            md5.update(byteBuffer);
            // Signum 1 keeps the value non-negative, and %032x left-pads to 32 digits so leading
            // zero bytes are not dropped.
            BigInteger bi = new BigInteger(1, md5.digest());
            result = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when opening, mapping or hashing threw.
        return result;
    }

    public static String md5Short(String string) {
        String md5 = null;
        try {
            MessageDigest e = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            e.update(string.getBytes());
            byte[] messageDigest = e.digest();
            md5 = bytesToHex(messageDigest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only a 32-character hex result is trimmed to characters 8 through 23; if hashing failed,
        // the input string itself is returned.
        if (md5 != null && md5.length() == 32) {
            md5 = md5.substring(8, 24);
        } else {
            md5 = string;
        }
        return md5;
    }


    private static final String[] HEX_DIGITS = {};

    private static String byteToHex(byte b) {
        // Shifts negative bytes into 0..255, so -1 becomes 255, whose table indexes are 255/16 =
        // 15 and 255%16 = 15.
        int i = b;
        if (i < 0) {
            i += 256;
        }
        return HEX_DIGITS[i / 16] + HEX_DIGITS[i % 16];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; ++i) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    public static String md5Hex(String in) {
        String md5 = null;
        try {
            // Once md5 holds a copy of the input, a failure in the digest step returns that input
            // text instead of null.
            md5 = new String(in);
            MessageDigest e = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            md5 = bytesToHex(e.digest(md5.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return md5;
    }
}
