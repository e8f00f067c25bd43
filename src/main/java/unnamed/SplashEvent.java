package unnamed;

/** Posted (sticky) when the user answers the privacy agreement on the splash screen. */
public class SplashEvent {
    private final boolean agree;

    public SplashEvent(boolean agree) {
        this.agree = agree;
    }

    public boolean isAgree() {
        return agree;
    }
}
