package unnamed;

// Receives the user's strategy settings from the server, or why they could not be fetched
public interface StrategyCallback {
    void onSuccess(UserInfo2 strategy);

    void onError(String message);
}
