package unnamed;

/** Answered with whether the channel query succeeded, and the error message when it did not. */
public interface ChannelQueryCallback {
    void onQueryResult(boolean success, String message);
}
