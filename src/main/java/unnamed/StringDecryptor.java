package unnamed;

public final class StringDecryptor {

  private static final StringCipher decryptor = new StringCipher();

  public static String decrypt(byte[] bytes, byte[] key) {
    return decryptor.decrypt(bytes, key);
  }
}
