package unnamed;

/**
 * 基于字符串哈希码生成键
 */
public class HashKeyGenerator implements Hasher {
    /**
     * 生成哈希键
     */
    @Override
    public String generateKey(String url) {
        return String.valueOf(url.hashCode());
    }
}
