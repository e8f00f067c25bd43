package unnamed;

/** Receives the result of a piece of work done elsewhere. */
public interface ResultHandler<T> {
    void onResult(T result);
}
