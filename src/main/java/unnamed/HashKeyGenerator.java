/*
 * Names each cache file after the decimal hash code of its URL, which may be negative.
 */
package unnamed;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * 基于字符串哈希码生成键
 */
public class HashKeyGenerator implements FileNameGenerator {
    /**
     * 生成哈希键
     */
    @Override
    public String generate(String url) {
        return String.valueOf(url.hashCode());
    }
}
