// Stand-in for the hidden-string cipher: it decodes nothing and returns "".
package unnamed;

public final class StringCipher {

  public static String decode(byte[] bytes, byte[] key) {
    return "";
  }

  public static String decrypt(byte[] bytes, byte[] key) {
    return "";
  }
}
