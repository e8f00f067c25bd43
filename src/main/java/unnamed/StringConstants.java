/*
 * Holds twenty-two shared string constants, TEXT_A through TEXT_V, each computed by
 * StringDecryptor.decrypt from two byte arrays. Because the initializers are method calls rather
 * than constant expressions, the values are not inlined into callers. They are computed once, in
 * declaration order, when the interface is first initialized, and every later read returns the
 * stored string.
 */
package unnamed;

/**
 * Reading any one field initializes the whole interface, so all twenty-two decrypt calls run, not
 * just the one for the field read. A class that implements this interface does not initialize it
 * just by being loaded; only an actual field read does.
 */
public interface StringConstants {

    /**
     * If any decrypt call throws, interface initialization fails with ExceptionInInitializerError,
     * and every later access to any field here throws NoClassDefFoundError.
     */
    String TEXT_A =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    /**
     * The JVM runs interface initialization once under its own lock, so threads racing on a first
     * read wait for it and then all see the same decrypted values.
     */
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

    String TEXT_D =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_E =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_F =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_G =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_H =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_I =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_J =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_K =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_L =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_M =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_N =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_O =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_P =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_Q =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_R =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_S =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_T =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_U =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });

    String TEXT_V =
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });
}
