/*
 * Holds app-wide values as static finals: a group of strings produced by StringDecryptor and a
 * larger group read from the configuration object returned by
 * ApplicationHolder.getInstance().getAppConfig(). All of them are computed once, in declaration
 * order, when the class is first initialized. The holder and its configuration must therefore be
 * ready before any field here is touched, and later changes to the configuration are not
 * reflected. Because the initializers are method calls, none of these fields is a compile-time
 * constant, so other classes read them at run time instead of inlining them. The nested AppExtras
 * group is initialized separately.
 */
package unnamed;

/**
 * 应用程序常量定义类：字符串常量，以及从应用配置中读取的常量。
 */
public class AppConfigConstants {

    // ==================== 字符串常量 ====================
    public static final String placement = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Each key is decoded by its own decrypt call, with fresh arrays, during class initialization.
     * The result is kept in the field for the life of the class, and decoding is not repeated on
     * later reads.
     */
    public static final String stringKey01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String stringKey09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});



    // ==================== 应用配置常量 ====================
    public static final int appConfig10 = ApplicationHolder.getInstance().getAppConfig().getAppConfig10();
    /**
     * Every field runs the full getInstance().getAppConfig() chain again instead of sharing one
     * lookup, so each getter reads whatever configuration object the holder returns at that
     * instant. If the holder or its configuration is null at that point, the static initializer
     * throws, the class fails with ExceptionInInitializerError, and every later access to it fails
     * with NoClassDefFoundError.
     */
    public static final String appConfig11 = ApplicationHolder.getInstance().getAppConfig().getAppConfig11();
    public static final String appConfig12 = ApplicationHolder.getInstance().getAppConfig().getAppConfig12();
    public static final String appConfig13 = ApplicationHolder.getInstance().getAppConfig().getAppConfig13();
    public static final String appConfig14 = ApplicationHolder.getInstance().getAppConfig().getAppConfig14();
    public static final String appConfig15 = ApplicationHolder.getInstance().getAppConfig().getAppConfig15();
    public static final String appConfig16 = ApplicationHolder.getInstance().getAppConfig().getAppConfig16();
    public static final String appConfig17 = ApplicationHolder.getInstance().getAppConfig().getAppConfig17();
    public static final String appConfig18 = ApplicationHolder.getInstance().getAppConfig().getAppConfig18();
    public static final String appConfig19 = ApplicationHolder.getInstance().getAppConfig().getAppConfig19();
    public static final String appConfig20 = ApplicationHolder.getInstance().getAppConfig().getAppConfig20();
    public static final String appConfig21 = ApplicationHolder.getInstance().getAppConfig().getAppConfig21();
    public static final String appConfig22 = ApplicationHolder.getInstance().getAppConfig().getAppConfig22();
    public static final String appConfig23 = ApplicationHolder.getInstance().getAppConfig().getAppConfig23();
    public static final String appConfig24 = ApplicationHolder.getInstance().getAppConfig().getAppConfig24();
    public static final String appConfig25 = ApplicationHolder.getInstance().getAppConfig().getAppConfig25();
    public static final String appConfig26 = ApplicationHolder.getInstance().getAppConfig().getAppConfig26();
    public static final String appConfig27 = ApplicationHolder.getInstance().getAppConfig().getAppConfig27();
    public static final String appConfig28 = ApplicationHolder.getInstance().getAppConfig().getAppConfig28();
    public static final String appConfig29 = ApplicationHolder.getInstance().getAppConfig().getAppConfig29();
    public static final String appConfig30 = ApplicationHolder.getInstance().getAppConfig().getAppConfig30();
    public static final String appConfig31 = ApplicationHolder.getInstance().getAppConfig().getAppConfig31();
    public static final String appConfig32 = ApplicationHolder.getInstance().getAppConfig().getAppConfig32();
    public static final String appConfig33 = ApplicationHolder.getInstance().getAppConfig().getAppConfig33();
    public static final String appConfig34 = ApplicationHolder.getInstance().getAppConfig().getAppConfig34();
    public static final String appConfig35 = ApplicationHolder.getInstance().getAppConfig().getAppConfig35();
    public static final String appConfig36 = ApplicationHolder.getInstance().getAppConfig().getAppConfig36();
    /**
     * Stored as a long, the only 64-bit value in this class; assigning it to an int elsewhere
     * needs an explicit cast, which can truncate it.
     */
    public static final long appConfig37 = ApplicationHolder.getInstance().getAppConfig().getAppConfig37();
    /**
     * The only field in the configuration section that does not come from the holder; it is
     * decoded by StringDecryptor like the string keys above.
     */
    public static final String exclusionCheckerClass = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Initializers run top to bottom, so the getters from appConfig38 onward are called only after
     * appConfig37 and exclusionCheckerClass have been set, and any getter with side effects sees
     * that order.
     */
    public static final String appConfig38 = ApplicationHolder.getInstance().getAppConfig().getAppConfig38();
    public static final String appConfig39 = ApplicationHolder.getInstance().getAppConfig().getAppConfig39();
    public static final String appConfig40 = ApplicationHolder.getInstance().getAppConfig().getAppConfig40();
    public static final String appConfig41 = ApplicationHolder.getInstance().getAppConfig().getAppConfig41();
    public static final String appConfig42 = ApplicationHolder.getInstance().getAppConfig().getAppConfig42();
    public static final String appConfig43 = ApplicationHolder.getInstance().getAppConfig().getAppConfig43();
    public static final String appConfig44 = ApplicationHolder.getInstance().getAppConfig().getAppConfig44();
    /**
     * One of three int-typed values, with appConfig10 and appConfig69; apart from the long above,
     * the rest of this section holds strings.
     */
    public static final int appConfig45 = ApplicationHolder.getInstance().getAppConfig().getAppConfig45();
    public static final String appConfig46 = ApplicationHolder.getInstance().getAppConfig().getAppConfig46();
    public static final String appConfig47 = ApplicationHolder.getInstance().getAppConfig().getAppConfig47();
    public static final String appConfig48 = ApplicationHolder.getInstance().getAppConfig().getAppConfig48();
    public static final String appConfig49 = ApplicationHolder.getInstance().getAppConfig().getAppConfig49();
    public static final String appConfig50 = ApplicationHolder.getInstance().getAppConfig().getAppConfig50();
    public static final String appConfig51 = ApplicationHolder.getInstance().getAppConfig().getAppConfig51();
    public static final String appConfig52 = ApplicationHolder.getInstance().getAppConfig().getAppConfig52();
    public static final String appConfig53 = ApplicationHolder.getInstance().getAppConfig().getAppConfig53();
    public static final String appConfig54 = ApplicationHolder.getInstance().getAppConfig().getAppConfig54();
    public static final String appConfig55 = ApplicationHolder.getInstance().getAppConfig().getAppConfig55();
    public static final String appConfig56 = ApplicationHolder.getInstance().getAppConfig().getAppConfig56();
    public static final String appConfig57 = ApplicationHolder.getInstance().getAppConfig().getAppConfig57();
    public static final String appConfig58 = ApplicationHolder.getInstance().getAppConfig().getAppConfig58();
    public static final String appConfig59 = ApplicationHolder.getInstance().getAppConfig().getAppConfig59();
    public static final String appConfig60 = ApplicationHolder.getInstance().getAppConfig().getAppConfig60();
    public static final String appConfig61 = ApplicationHolder.getInstance().getAppConfig().getAppConfig61();
    public static final String appConfig62 = ApplicationHolder.getInstance().getAppConfig().getAppConfig62();
    public static final String appConfig63 = ApplicationHolder.getInstance().getAppConfig().getAppConfig63();
    public static final String appConfig64 = ApplicationHolder.getInstance().getAppConfig().getAppConfig64();
    public static final String appConfig65 = ApplicationHolder.getInstance().getAppConfig().getAppConfig65();
    public static final String appConfig66 = ApplicationHolder.getInstance().getAppConfig().getAppConfig66();
    public static final String appConfig67 = ApplicationHolder.getInstance().getAppConfig().getAppConfig67();
    public static final String appConfig68 = ApplicationHolder.getInstance().getAppConfig().getAppConfig68();
    public static final int appConfig69 = ApplicationHolder.getInstance().getAppConfig().getAppConfig69();
    public static final String appConfig70 = ApplicationHolder.getInstance().getAppConfig().getAppConfig70();

    /**
     * A nested static class has its own initializer, so extraName and extraCode are read from the
     * configuration only when AppExtras itself is first used, not when the outer class loads. A
     * failure while reading them therefore does not affect the outer fields.
     */
    public static class AppExtras {
        /**
         * Read before extraCode, because static fields within AppExtras initialize in declaration
         * order and each makes its own holder lookup.
         */
        public static final String extraName = ApplicationHolder.getInstance().getAppConfig().getExtraName();
        public static final int extraCode = ApplicationHolder.getInstance().getAppConfig().getExtraCode();
    }
}
