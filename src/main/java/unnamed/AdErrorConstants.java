/*
 * Holds an ad error code and a string that StringDecryptor produces when the class loads.
 */
package unnamed;

public class AdErrorConstants {

    public static final int ERROR_CODE = 1008;
    public static final String DECODED_VALUE = StringDecryptor.decrypt(
            new byte[] {},
            new byte[] {}
    );

}
