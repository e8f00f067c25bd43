/*
 * Holds build constants. VERSION_CODE and DEBUG are compile-time constants copied into callers
 * when they are compiled, while TEXT_A to TEXT_C are decrypted when this class is first
 * initialized.
 */
package unnamed;

public final class VersionConstants {

    public static final int VERSION_CODE = 3020000;
    public static final boolean DEBUG = false;

    public static final String TEXT_A =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    public static final String TEXT_B =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    public static final String TEXT_C =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });
}
