// Stand-in: the first commit's hidden-string cipher is missing; it decodes nothing and returns "" (no working decoder, ever).
package unnamed;

public final class StringDecoder {

  public static String decode(byte[] bytes, byte[] key) {
    return "";
  }

  public static String decrypt(byte[] bytes, byte[] key) {
    return "";
  }
}
