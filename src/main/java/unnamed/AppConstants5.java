/*
 * Holds one key name, which StringDecryptor produces when the interface is first initialised.
 */
package unnamed;

public interface AppConstants5 {

    interface Keys {
        String KEY_NAME = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});
    }
}
