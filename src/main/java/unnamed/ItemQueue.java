/*
 * A contract for a collection of DownloadTask2.TaskQueue items: add, remove and membership check.
 */
package unnamed;

/**
 * 队列操作
 *
 */
public interface ItemQueue {

    boolean add(final DownloadTask2.TaskQueue item);

    void remove(final DownloadTask2.TaskQueue item);

    boolean contains(final DownloadTask2.TaskQueue item);
}
