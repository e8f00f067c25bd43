/*
 * Notification that content was changed by another process, carrying the new content.
 */
package unnamed;

public interface ContentChangeListener {

    void onContentChangedByOuterProcess(String content);

}
