package unnamed;

/** Told when the user closes an ad (its close button). */
public interface AdCloseListener {
    void onAdClosed();
}
