/*
 * Declares a storage contract for download records: whole FileDownloadModel objects are inserted,
 * updated, found or removed, and many other methods take an int download id plus new values for
 * the record it picks. ConnectionModel entries go in through insertRecord and come back as a list
 * from findTasks by an int tid.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;
import com.liulishuo.filedownloader.model.ConnectionModel;

public interface DownloadStore {
    /**
     * Iterable collection returned by getModelList, allowing adds at the end or at an index,
     * single removals and a full clear.
     */
    interface ModelList extends Iterable<FileDownloadModel> {

        void add(FileDownloadModel model);

        void insertAt(int index, FileDownloadModel model);

        void removeModel(FileDownloadModel model);

        void clearAll();
    }

    void insert(FileDownloadModel model);

    void update(FileDownloadModel model);

    void updateFileInfo(int downloadId, long fileSize, String eTag, String fileName);

    void updateStatus(int downloadId, int statusCode);

    void updateSoFar(int downloadId, long soFar);

    void updateTotal(int downloadId, long totalBytes);

    void setError(int downloadId, Throwable error);

    void updateTotalLength(int downloadId, long newTotal);

    void markError(int downloadId, Throwable throwable, long currentSoFar);

    FileDownloadModel find(int downloadId);

    ModelList getModelList();

    boolean remove(int downloadId);

    void delete(int downloadId);
    void reset(int downloadId);
    void insertRecord(ConnectionModel item);
    void updateDownloadInfo(int downloadId, String url, long total,long current, int status) ;
    void clear();
    void clearById(int downloadId);
    List<ConnectionModel> findTasks(int tid);
    void updateStatusAndSoFar(int downloadId,int status, long soFar);
}
