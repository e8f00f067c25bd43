/*
 * Holds the SDK version code plus three keys. SDK_VERSION_CODE and DEBUG are compile-time
 * constants that are copied into callers, while the keys are computed by StringDecryptor.decrypt
 * when the class loads.
 */
package unnamed;

/**
 * SDK常量类
 */
public final class SdkConstants {

    /**
     * SDK_VERSION_CODE：SDK版本号
     */
    public static final int SDK_VERSION_CODE = 3010103;

    public static final boolean DEBUG = false;

    public static final String KEY_ONE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY_TWO = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String KEY_THREE = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});


}
