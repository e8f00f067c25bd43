/*
 * Holds 92 public static final String fields, each set by calling StringDecryptor.decrypt with two
 * newly allocated empty byte arrays. Because each value comes from a method call rather than a
 * literal, none is a compile-time constant. The JVM assigns them during class initialization, in
 * textual order, the first time code reads any of these fields or otherwise initializes the class.
 * Classes that use a field read it through this class at run time rather than having its value
 * copied into their own code when compiled.
 */
package unnamed;

// Purpose: static constants string
public class StringConstants3 {

    /**
     * This is the first initializer, so this call runs before any other in the class. If this call
     * or any later one throws, class initialization fails: a RuntimeException arrives wrapped in
     * ExceptionInInitializerError, and each later use of the class then throws
     * NoClassDefFoundError. Since a static field initializer cannot throw a checked exception,
     * decrypt must declare none for this to compile.
     */
    public static final String decodedString1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Each initializer creates its own two array objects, so no two decrypt calls are handed the
     * same array instance, even though every pair is empty.
     */
    public static final String decodedString2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString4 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString5 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString6 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString7 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString8 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString9 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Reading any single field, for example decodedString23, initializes the whole class first.
     * That runs all 92 decrypt calls, not just the one behind the field being read.
     */
    public static final String decodedString23 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString24 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString25 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString26 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString27 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString28 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString29 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString30 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString31 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString32 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString33 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString34 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString35 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString36 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString37 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString38 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString39 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString40 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString41 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString42 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Fields are assigned strictly top to bottom. When this line runs, decodedString1 through
     * decodedString42 already hold their values and decodedString44 onward are still null. Code
     * reached from decrypt that reads a later field of this class, on the thread doing the
     * initialization, would therefore get null rather than a string.
     */
    public static final String decodedString43 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString44 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString45 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString46 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString47 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Being final, these fields cannot be reassigned after initialization. Changing a value means
     * changing the arguments of its decrypt call.
     */
    public static final String decodedString48 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString49 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString50 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString51 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString52 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString53 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString54 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString55 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString56 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString57 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString58 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString59 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString60 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString61 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString62 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString63 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString64 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString65 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString66 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString67 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString68 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString69 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * If several threads touch the class at once, the JVM lets one thread run the initializers
     * while the others wait. Each decrypt call therefore runs once per class load, not once per
     * thread.
     */
    public static final String decodedString70 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString71 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString72 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString73 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString74 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString75 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString76 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString77 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString78 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString79 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString80 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString81 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString82 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString83 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString84 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString85 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString86 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString87 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString88 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString89 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString90 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String decodedString91 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * This is the last assignment of static initialization. Once it returns, all 92 fields are set
     * and the class is marked initialized. The JVM's initialization protocol makes these values
     * visible to every thread that later uses the class, with no further synchronization.
     */
    public static final String decodedString92 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

}
