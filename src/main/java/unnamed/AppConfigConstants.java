package unnamed;

/**
 * 应用程序常量定义类：字符串常量，以及从应用配置中读取的常量。
 */
public class AppConfigConstants {

    // ==================== 字符串常量 ====================
    public static final String placement = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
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
    public static final int appConfig10 = AppContextProvider2.getInstance().getAppConfig().getAppConfig10();
    public static final String appConfig11 = AppContextProvider2.getInstance().getAppConfig().getAppConfig11();
    public static final String appConfig12 = AppContextProvider2.getInstance().getAppConfig().getAppConfig12();
    public static final String appConfig13 = AppContextProvider2.getInstance().getAppConfig().getAppConfig13();
    public static final String appConfig14 = AppContextProvider2.getInstance().getAppConfig().getAppConfig14();
    public static final String appConfig15 = AppContextProvider2.getInstance().getAppConfig().getAppConfig15();
    public static final String appConfig16 = AppContextProvider2.getInstance().getAppConfig().getAppConfig16();
    public static final String appConfig17 = AppContextProvider2.getInstance().getAppConfig().getAppConfig17();
    public static final String appConfig18 = AppContextProvider2.getInstance().getAppConfig().getAppConfig18();
    public static final String appConfig19 = AppContextProvider2.getInstance().getAppConfig().getAppConfig19();
    public static final String appConfig20 = AppContextProvider2.getInstance().getAppConfig().getAppConfig20();
    public static final String appConfig21 = AppContextProvider2.getInstance().getAppConfig().getAppConfig21();
    public static final String appConfig22 = AppContextProvider2.getInstance().getAppConfig().getAppConfig22();
    public static final String appConfig23 = AppContextProvider2.getInstance().getAppConfig().getAppConfig23();
    public static final String appConfig24 = AppContextProvider2.getInstance().getAppConfig().getAppConfig24();
    public static final String appConfig25 = AppContextProvider2.getInstance().getAppConfig().getAppConfig25();
    public static final String appConfig26 = AppContextProvider2.getInstance().getAppConfig().getAppConfig26();
    public static final String appConfig27 = AppContextProvider2.getInstance().getAppConfig().getAppConfig27();
    public static final String appConfig28 = AppContextProvider2.getInstance().getAppConfig().getAppConfig28();
    public static final String appConfig29 = AppContextProvider2.getInstance().getAppConfig().getAppConfig29();
    public static final String appConfig30 = AppContextProvider2.getInstance().getAppConfig().getAppConfig30();
    public static final String appConfig31 = AppContextProvider2.getInstance().getAppConfig().getAppConfig31();
    public static final String appConfig32 = AppContextProvider2.getInstance().getAppConfig().getAppConfig32();
    public static final String appConfig33 = AppContextProvider2.getInstance().getAppConfig().getAppConfig33();
    public static final String appConfig34 = AppContextProvider2.getInstance().getAppConfig().getAppConfig34();
    public static final String appConfig35 = AppContextProvider2.getInstance().getAppConfig().getAppConfig35();
    public static final String appConfig36 = AppContextProvider2.getInstance().getAppConfig().getAppConfig36();
    public static final long appConfig37 = AppContextProvider2.getInstance().getAppConfig().getAppConfig37();
    public static final String exclusionCheckerClass = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String appConfig38 = AppContextProvider2.getInstance().getAppConfig().getAppConfig38();
    public static final String appConfig39 = AppContextProvider2.getInstance().getAppConfig().getAppConfig39();
    public static final String appConfig40 = AppContextProvider2.getInstance().getAppConfig().getAppConfig40();
    public static final String appConfig41 = AppContextProvider2.getInstance().getAppConfig().getAppConfig41();
    public static final String appConfig42 = AppContextProvider2.getInstance().getAppConfig().getAppConfig42();
    public static final String appConfig43 = AppContextProvider2.getInstance().getAppConfig().getAppConfig43();
    public static final String appConfig44 = AppContextProvider2.getInstance().getAppConfig().getAppConfig44();
    public static final int appConfig45 = AppContextProvider2.getInstance().getAppConfig().getAppConfig45();
    public static final String appConfig46 = AppContextProvider2.getInstance().getAppConfig().getAppConfig46();
    public static final String appConfig47 = AppContextProvider2.getInstance().getAppConfig().getAppConfig47();
    public static final String appConfig48 = AppContextProvider2.getInstance().getAppConfig().getAppConfig48();
    public static final String appConfig49 = AppContextProvider2.getInstance().getAppConfig().getAppConfig49();
    public static final String appConfig50 = AppContextProvider2.getInstance().getAppConfig().getAppConfig50();
    public static final String appConfig51 = AppContextProvider2.getInstance().getAppConfig().getAppConfig51();
    public static final String appConfig52 = AppContextProvider2.getInstance().getAppConfig().getAppConfig52();
    public static final String appConfig53 = AppContextProvider2.getInstance().getAppConfig().getAppConfig53();
    public static final String appConfig54 = AppContextProvider2.getInstance().getAppConfig().getAppConfig54();
    public static final String appConfig55 = AppContextProvider2.getInstance().getAppConfig().getAppConfig55();
    public static final String appConfig56 = AppContextProvider2.getInstance().getAppConfig().getAppConfig56();
    public static final String appConfig57 = AppContextProvider2.getInstance().getAppConfig().getAppConfig57();
    public static final String appConfig58 = AppContextProvider2.getInstance().getAppConfig().getAppConfig58();
    public static final String appConfig59 = AppContextProvider2.getInstance().getAppConfig().getAppConfig59();
    public static final String appConfig60 = AppContextProvider2.getInstance().getAppConfig().getAppConfig60();
    public static final String appConfig61 = AppContextProvider2.getInstance().getAppConfig().getAppConfig61();
    public static final String appConfig62 = AppContextProvider2.getInstance().getAppConfig().getAppConfig62();
    public static final String appConfig63 = AppContextProvider2.getInstance().getAppConfig().getAppConfig63();
    public static final String appConfig64 = AppContextProvider2.getInstance().getAppConfig().getAppConfig64();
    public static final String appConfig65 = AppContextProvider2.getInstance().getAppConfig().getAppConfig65();
    public static final String appConfig66 = AppContextProvider2.getInstance().getAppConfig().getAppConfig66();
    public static final String appConfig67 = AppContextProvider2.getInstance().getAppConfig().getAppConfig67();
    public static final String appConfig68 = AppContextProvider2.getInstance().getAppConfig().getAppConfig68();
    public static final int appConfig69 = AppContextProvider2.getInstance().getAppConfig().getAppConfig69();
    public static final String appConfig70 = AppContextProvider2.getInstance().getAppConfig().getAppConfig70();

    public static class AppExtras {
        public static final String extraName = AppContextProvider2.getInstance().getAppConfig().getExtraName();
        public static final int extraCode = AppContextProvider2.getInstance().getAppConfig().getExtraCode();
    }
}
