package unnamed;

/** Receives one result of an asynchronous call. */
public abstract class TypedResultCallback<T> {
    public abstract void onResult(T result);
}
