/*
 * Turns a source string into a cache file name for Universal Image Loader by hashing its bytes
 * with MessageDigest and printing the hash as a base-36 number.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.L;

public class DigestHasher implements FileNameGenerator {


    private static final String ALGORITHM = "";

    private static final int RADIX = 36;

    private byte[] digest(byte[] data) {
        byte[] r;
        try {
            MessageDigest d = MessageDigest.getInstance(ALGORITHM);
            d.update(data);
            r = d.digest();
        } catch (NoSuchAlgorithmException e) {
            L.e(e);
            r = null;
        }
        return r;
    }

    // Absolute value of the digest, written in base 36
    @Override
    public String generate(String src) {
        // getBytes uses the platform charset; the digest is read as a signed big-endian number, so
        // bytes 01 00 give 256, written 74, and byte FF gives -1, written 1.
        return new BigInteger(digest(src.getBytes())).abs().toString(RADIX);
    }
}
