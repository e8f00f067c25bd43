/*
 * Holds twelve String constants, each computed by a StringDecryptor.decrypt call, so every class
 * that reads them sees the same decoded values.
 */
package unnamed;

public interface KeyConstants3 {
    /**
     * Interface fields are implicitly public static final. Because a method call produces each
     * value, none is a compile-time constant. Readers load them at run time, and the first read
     * initializes the interface, running all twelve decrypt calls.
     */
    String keyAlpha = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyBeta =
            StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyGamma = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});

    String keyDelta = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyEpsilon = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyZeta =
            StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyEta = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyTheta = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyIota = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyKappa =
            StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyLambda = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
    String keyMu = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});

}
