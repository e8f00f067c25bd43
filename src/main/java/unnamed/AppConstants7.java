/*
 * Holds string values for the rest of the program, each produced by a call to
 * StringDecryptor.decrypt with a pair of byte arrays when the class is first initialized. The
 * class has no methods; other code reads the public static fields directly. Fields in the first
 * group are final, those in the second group can be reassigned by any code, and the nested
 * interface holds two more values that are initialized on their own schedule.
 */
package unnamed;

public class AppConstants7 {

    /**
     * These are final but not compile-time constants, because each value comes from a method call.
     * Other classes therefore read them at run time instead of inlining them, and the first read
     * initializes this class. Initializers run in declaration order, one decrypt call per field;
     * if any call throws, initialization fails with ExceptionInInitializerError and later uses of
     * the class fail with NoClassDefFoundError.
     */
    public static final String CONSTANT_01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_23 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_24 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_25 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_26 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_27 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_28 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_29 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_30 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_31 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_32 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_33 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_34 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_35 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_36 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_37 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_38 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_39 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_40 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_41 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_42 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_43 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_44 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_45 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_46 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_47 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_48 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_49 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_50 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSTANT_51 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * These fields are not final, so any code can replace a value at run time and later readers
     * see the replacement; a reader cannot assume a field still holds its decrypted starting
     * value. There is no synchronization, so a write made on one thread is not guaranteed to be
     * visible on another.
     */
    public static String mutableValue01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String mutableValue11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Interface fields are implicitly public, static and final. Because their initializers call a
     * method, the interface is initialized separately from the outer class, on first access to one
     * of its keys, so reading an outer constant does not run these two decrypt calls.
     */
    public interface NestedKeys {
        /**
         * KEY_01 is decrypted before KEY_02, and both are decrypted when the interface is
         * initialized.
         */
        String KEY_01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
