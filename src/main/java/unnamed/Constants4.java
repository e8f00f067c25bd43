/*
 * Groups string constants that StringDecryptor computes when each nested interface loads, together
 * with three integer status codes.
 */
package unnamed;

public interface Constants4 {

    /**
     * Interface fields are implicitly public static final, so each decrypt call runs once, when
     * its nested interface is first initialised.
     */
    interface SingleValue {
        String VALUE = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
    }

    interface ValueSet {
        /**
         * The seven values run in order from PRIMARY to SEPTENARY. Each one is decoded
         * independently from its own pair of arrays.
         */
        String PRIMARY = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
        String SECONDARY = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
        String TERTIARY = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
        String QUATERNARY = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
        String QUINARY = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
        String SENARY = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
        String SEPTENARY = StringDecryptor.decrypt(
                new byte[] {},
                new byte[] {}
        );
    }

    /**
     * Zero means unknown, so an int field left at its default value reads as STATUS_UNKNOWN rather
     * than as success or failure.
     */
    interface StatusCodes {
        int STATUS_UNKNOWN = 0;
        int STATUS_SUCCESS = 1;
        int STATUS_FAILURE = 2;
    }
}
