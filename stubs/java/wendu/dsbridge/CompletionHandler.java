// Stand-in for DSBridge (wendu.dsbridge): hands an asynchronous result (or progress) back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void setProgressData(T value);
}
