/*
 * Holds three constant strings, each produced by StringDecryptor.decrypt when the interface
 * initializes.
 */
package unnamed;

public interface EncodedKeys {
    String encodedKeyOne = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String encodedKeyTwo = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String encodedKeyThree = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
