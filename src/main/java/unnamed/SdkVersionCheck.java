package unnamed;

// Guards features that need a minimum version of the SDK's interfaces
public final class SdkVersionCheck {
    public static final int SDK_VERSION = 2;

    private SdkVersionCheck() {
    }

    public static void checkVersion(int required) {
        if (SDK_VERSION < required) {
            throw new IllegalStateException("SDK version " + SDK_VERSION + " is older than " + required);
        }
    }
}
