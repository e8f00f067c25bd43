package unnamed;

/** Where the user's consent is kept. */
public interface ConsentStore {

    boolean isConsentGranted();

    boolean setConsentGranted(boolean granted);
}
