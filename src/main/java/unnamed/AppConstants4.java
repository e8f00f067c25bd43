/*
 * Holds fixed app settings: a debug switch, a numeric version code, and three configuration
 * strings that StringDecryptor produces once, when the class is initialized.
 */
package unnamed;

public final class AppConstants4 {

    /**
     * 是否是Debug模式
     */
    public static final boolean DEBUG = false;

    public final static String CONFIG_VALUE_1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public final static String CONFIG_VALUE_2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public final static String CONFIG_VALUE_3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public final static int VERSION_CODE = 5010010;
}
