/*
 * Build settings: an integer and a boolean that the compiler inlines into readers, and three
 * strings decrypted when the class is initialized.
 */
package unnamed;

public final class BuildConfig2 {
    public static final int CONSTANT_00 = 3010003;
    public static final boolean CONSTANT_01 = false;
    public static final String CONSTANT_02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
