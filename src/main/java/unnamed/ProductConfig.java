package unnamed;

/** The product flavour; none is named, so the default channel rules apply. */
public final class ProductConfig {
    public static String platform;

    private ProductConfig() {
    }
}
