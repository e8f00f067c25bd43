/*
 * Static front over one shared StringCipher. Each of its four methods forwards the bytes and key
 * to the same decrypt call, so all four return identical results.
 */
package unnamed;

public final class StringDecryptor {

  private static final StringCipher decryptor = new StringCipher();

  public static String decrypt(byte[] bytes, byte[] key) {
    return decryptor.decrypt(bytes, key);
  }
  public static String decode(byte[] bytes, byte[] key) {
    return decryptor.decrypt(bytes, key);
  }

  public static String byteReadForString(byte[] bytes, byte[] key) {
    return decryptor.decrypt(bytes, key);
  }

  public static String stringToDecrypt(byte[] bytes, byte[] key) {
    return decryptor.decrypt(bytes, key);
  }
}
