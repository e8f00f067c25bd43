// Stand-in for the hidden-string cipher: it decodes nothing and returns "".
package unnamed;

public final class StringHider {

  public static String decode(byte[] bytes, byte[] key) {
    return "";
  }
}
