package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * 下载模型存储接口
 */
public interface DownloadModelStore {
    
    /**
     * 保存下载任务模型
     *
     * @param downloadModel 下载任务模型对象
     * @return 是否成功
     */
    boolean saveModel(FileDownloadModel downloadModel);

    /**
     * 通过下载URL获取对应的任务ID
     *
     * @param downloadUrl 下载文件的URL地址
     * @param defaultTaskId 默认任务ID
     * @return 任务ID
     */
    int getTaskIdByUrl(String downloadUrl, int defaultTaskId);
}
