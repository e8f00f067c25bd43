package unnamed;

/** Receives one result of an asynchronous call. */
public abstract class ResultCallback3<T> {
    public abstract void onResult(T result);
}
