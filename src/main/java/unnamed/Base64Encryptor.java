package unnamed;

// XOR coding of payloads the app exchanges Base64-wrapped with its server (the app uses key 3)
public class Base64Encryptor {
    private static final int DEFAULT_KEY = 3;

    public static byte[] encode(byte[] data, int key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key);
        }
        return out;
    }

    public static byte[] encrypt(byte[] data, int key) {
        return encode(data, key);
    }

    public static byte[] decrypt(byte[] data) {
        return encode(data, DEFAULT_KEY);
    }
}
