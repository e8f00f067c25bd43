/*
 * Holds two decoded constants; code is the decoded text parsed as an int, plus 100000.
 */
package unnamed;

public interface ConfigConstants {

    interface Values {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        int code = Integer.parseInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + 100000;
    }
}
