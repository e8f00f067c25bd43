package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Downloads an auto-strategy file from its URL into the strategy cache
public class RemoteDataSource {
    private final AutoStrategyManager cacheManager;
    private final OkHttpClient client = new OkHttpClient();

    public RemoteDataSource(AutoStrategyManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    // downloads url into the cache file named key; the callback gets the file's path
    public void fetch(String key, String url, DownloadCallback<String> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure("HTTP " + response.code());
                        return;
                    }
                    File file = cacheManager.getCacheFile(key);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    callback.onSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    // the cached file is unusable: drop it and download it again
    public void save(String key, String url) {
        cacheManager.deleteFile(cacheManager.getCacheFile(key));
        fetch(key, url, new DownloadCallback<String>() {
            @Override
            public void onSuccess(String path) {
                DebugLogger.info("", "自动策略配置重新下载完成：" + key);
            }

            @Override
            public void onFailure(String error) {
                DebugLogger.error("", "自动策略配置重新下载失败：" + key + "，" + error);
            }
        });
    }
}
