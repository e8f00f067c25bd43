package unnamed;

/** The product flavour the build was made for; this build names none, so the default channel rules apply. */
public final class ProductConfig {
    public static String platform;

    private ProductConfig() {
    }
}
