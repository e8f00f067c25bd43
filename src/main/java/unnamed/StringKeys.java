/*
 * Groups two string constants in a nested interface; each one is produced by StringDecryptor when
 * that interface is initialised.
 */
package unnamed;

/**
 * @Description 字符串常量
 */
public class StringKeys {
    public interface Names {
        String primaryKey = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});

        String secondaryKey = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});
    }
}
