package unnamed;

/** Checks an attribution result and answers with its verdict. */
public interface ChannelChecker {
    void checkChannel(AttributionResult params, ResultCallback callback);

    interface ResultCallback {
        void onResult(boolean allowed);
    }
}
