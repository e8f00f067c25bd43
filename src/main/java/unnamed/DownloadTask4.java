package unnamed;

//下载任务接口
//用于定义下载任务的操作
public interface DownloadTask4{
    //获取任务id
    int getId();
    //获取任务状态
    byte getStatus();
    //获取总大小
    long getTotalBytes();
    //获取已下载大小
    long getDownloadedBytes();
    //获取文件名
    String getFileName();
    //获取错误信息
    String getErrorMessage();
    //获取异常
    Throwable getThrowable();
    //获取速度
    int getSpeed();
    //获取进度
    int getProgress();
    //是否正在运行
    boolean isRunning();
    //是否暂停
    boolean isPaused();
    //是否完成
    boolean isFinished();
    //获取重试次数
    int getRetryCount();
}
