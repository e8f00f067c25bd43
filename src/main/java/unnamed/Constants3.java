/*
 * Holds one nested key constant whose value StringDecryptor produces when the interface
 * initializes.
 */
package unnamed;

public interface Constants3 {

    public interface Keys {
        public static final String VALUE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
