package unnamed;

public interface DownloadCallback<T> {
    void onSuccess(T value);

    void onFailure(String error);
}
