package unnamed;

// Receives the user's account-binding info, or why it could not be fetched
public interface ConfigCallback {
    void onSuccess(UserBindInfo info);

    void onError(String message);
}
