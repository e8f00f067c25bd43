/*
 * Callback receiving a ReportConfig result plus a separate argument-free success signal.
 */
package unnamed;

public interface ResultListener {
    void onResult(ReportConfig result);
    void onSuccess();
}
