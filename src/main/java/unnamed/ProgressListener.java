/*
 * Reports request progress as a float and the start of a request for an ad item.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(float progress);

    void onRequestStarted(BaseAdItem<?> baseAdItem);
}
