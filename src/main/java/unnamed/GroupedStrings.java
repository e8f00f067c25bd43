/*
 * Groups three string constants under the nested Primary interface; each value comes from
 * StringDecryptor.decrypt when Primary is first initialized, not GroupedStrings itself.
 */
package unnamed;

public interface GroupedStrings {

    interface Primary {
        String TEXT_A =
                StringDecryptor.decrypt(
                        new byte[] {

                        },
                        new byte[] {

                        });

        String TEXT_B =
                StringDecryptor.decrypt(
                        new byte[] {

                        },
                        new byte[] {

                        });

        String TEXT_C =
                StringDecryptor.decrypt(
                        new byte[] {

                        },
                        new byte[] {

                        });
    }
}
