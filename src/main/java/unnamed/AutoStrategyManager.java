/*
 * Resolves ad auto-strategy entries against the strategies cached in StrategyStore and fetches the
 * ones that lack tables. loadFromJson and loadFromList look up each entry with findTableItems,
 * attach any cached tables, hand the full list to the handler at once, then pass the uncached
 * entries to downloadAndWait. That method sends requests through cacheListener, and each success
 * calls restoreFromCache. restoreFromCache parses the protobuf file under the AutoConfig external
 * directory, converts it and saves it into StrategyStore. setCacheListener must run before entries
 * needing download are loaded, and getInstance shares a single instance.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoStrategyManager {
    private final Context context;
    /**
     * Receives download requests and the fallback call when a restore fails; it stays null until
     * setCacheListener is called.
     */
    private AdAutoStrategyManager cacheListener;

    private static final String CONFIG_DIR_NAME = "AutoConfig";

    /**
     * A null type makes getExternalFilesDir return the app's top-level external files directory.
     */
    private static final String EXTERNAL_DIR_TYPE = null;
    private static AutoStrategyManager instance;

    private AutoStrategyManager(Context context) {
        this.context = context;
    }

    /**
     * The caller does not block. Each entry gets one latch count: entries that already have tables
     * count down at once, and the rest count down on success or failure. A task on
     * ThreadDispatcher then waits up to 30 seconds and logs the remaining count and the elapsed
     * milliseconds.
     */
    private void downloadAndWait(List<AdStrategyData.StrategyEntry> result, List<AdStrategyData.StrategyEntry> entries) {
        if (entries.size() == 0) {
            return;
        }
        CountDownLatch latch = new CountDownLatch(entries.size());
        long start = System.currentTimeMillis();
        for (AdStrategyData.StrategyEntry entry : entries) {
            String url = entry.getUrl();
            String name = entry.getAutoStrategyId();
            result.add(entry);
            if (entry.getTables() == null || entry.getTables().size() <= 0) {
                cacheListener.requestWithCallback(name, url, new DownloadCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        // The count drops before restoreFromCache runs, so a zero count does not
                        // mean every restored entry is in StrategyStore yet.
                        latch.countDown();
                        restoreFromCache(name, url);
                    }

                    @Override
                    public void onFailure(String error) {
                        latch.countDown();
                    }
                });
            } else {
                latch.countDown();
            }
        }
        ThreadDispatcher.execute(() -> {
            try {
                String prefix = latch.await(30, TimeUnit.SECONDS) ? "" : "";
                long end = System.currentTimeMillis();
                String msg = prefix + "" + latch.getCount() + "" + (end - start) + "";
                DebugLogger.info("", "下载自动策略配置" + msg);
            } catch (InterruptedException e) {
            }
        });
    }

    /**
     * Checks the flash list before the address list and returns the tables of the first entry
     * whose id equals key; those tables may themselves be null or empty. Returns null when data is
     * null or no id matches. key must be non-null whenever either list has entries.
     */
    private ArrayList<AdStrategyData.StrategyItem> findTableItems(AdStrategyData data, String key) {
        if (data == null) return null;
        if (data.getFlashList() != null && data.getFlashList().size() > 0) {
            for (AdStrategyData.StrategyEntry entry : data.getFlashList()) {
                if (key.equals(entry.getAutoStrategyId())) {
                    return entry.getTables();
                }
            }
        }
        if (data.getAddrList() != null && data.getAddrList().size() > 0) {
            for (AdStrategyData.StrategyEntry entry : data.getAddrList()) {
                if (key.equals(entry.getAutoStrategyId())) {
                    return entry.getTables();
                }
            }
        }
        return null;
    }

    /**
     * Created lazily on the first call and bound to the context from AppContextProvider.
     */
    public static AutoStrategyManager getInstance() {
        if (instance == null) {
            instance = new AutoStrategyManager(AppContextProvider.getContext());
        }
        return instance;
    }

    /**
     * Each element is reparsed into a StrategyEntry with fastjson. Example: for entries A, B and
     * C, where A has cached tables, B has no cached entry and C has an empty table list, the
     * handler gets [A with tables, B, C], and B and C go to download. Downloaded tables reach
     * StrategyStore, not the entry objects already given to the handler. A null or empty array
     * reports null.
     */
    @WorkerThread
    public void loadFromJson(JSONArray array, ResultHandler<List<AdStrategyData.StrategyEntry>> resultHandler) {
        if (array == null || array.length() == 0) {
            if (resultHandler != null) {
                resultHandler.onResult(null);
            }
            return;
        }
        List<AdStrategyData.StrategyEntry> tmp = new ArrayList<>();
        List<AdStrategyData.StrategyEntry> result = new ArrayList<>();
        AdStrategyData data = StrategyStore.getStrategy();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            String obj = o.toString();
            AdStrategyData.StrategyEntry entry = JSON.parseObject(obj, AdStrategyData.StrategyEntry.class);
            ArrayList<AdStrategyData.StrategyItem> items = findTableItems(data, entry.getAutoStrategyId());
            if (items == null || items.size() <= 0) {
                if (items == null) {
                    DebugLogger.info("", "自动策略配置：" + entry.getAutoStrategyId() + "，没有缓存配置，需要下载");
                } else {
                    DebugLogger.info("", "自动策略配置：" + entry.getAutoStrategyId() + "，有缓存,但表是空的，重新下载看看");
                }
                tmp.add(entry);
                result.add(entry);
            } else {
                entry.setTables(items);
                result.add(entry);
            }
        }
        // The handler runs on the calling worker thread, before any download starts.
        resultHandler.onResult(result);
        if (tmp.size() > 0) {
            downloadAndWait(result, tmp);
        }
    }

    /**
     * Reads the whole file as one serialized AdAutoStrategy protobuf message; malformed data
     * throws.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategyFile(File file) throws Exception {
        return AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream(file));
    }

    /**
     * Same path as getCacheFile, which also creates the directory, but returns null when the file
     * is absent or unreadable.
     */
    public File getReadableFile(String key) {
        File file = getCacheFile(key);
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        return file;
    }

    public void setCacheListener(AdAutoStrategyManager listener) {
        this.cacheListener = listener;
    }

    /**
     * Returns null for a missing or unreadable file; parse errors propagate to the caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String key) throws Exception {
        File file = getCacheFile(key);
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        AdAutoStrategyProto.AdAutoStrategy strategy = parseStrategyFile(file);
        return strategy;
    }

    /**
     * Same lookup and download flow as loadFromJson, but over ready-made entries, which setTables
     * changes in place. A null or empty list reports an empty list instead of null.
     */
    @WorkerThread
    public void loadFromList(ArrayList<AdStrategyData.StrategyEntry> entries, ResultHandler<List<AdStrategyData.StrategyEntry>> resultHandler) {
        if (entries == null || entries.size() == 0) {
            if (resultHandler != null) {
                resultHandler.onResult(new ArrayList<AdStrategyData.StrategyEntry>());
            }
            return;
        }
        List<AdStrategyData.StrategyEntry> tmp = new ArrayList<>();
        List<AdStrategyData.StrategyEntry> result = new ArrayList<>();
        AdStrategyData data = StrategyStore.getStrategy();
        for (int i = 0; i < entries.size(); i++) {
            AdStrategyData.StrategyEntry entry = entries.get(i);
            ArrayList<AdStrategyData.StrategyItem> items = findTableItems(data, entry.getAutoStrategyId());
            if (items == null || items.size() <= 0) {
                if (items == null) {
                    DebugLogger.info("", "自动策略配置：" + entry.getAutoStrategyId() + "，没有缓存配置，需要下载 ");
                } else {
                    DebugLogger.info("", "自动策略配置：" + entry.getAutoStrategyId() + "，有缓存,但表是空的，重新下载看看");
                }
                tmp.add(entry);
                result.add(entry);
            } else {
                entry.setTables(items);
                result.add(entry);
            }
        }
        resultHandler.onResult(result);
        if (tmp.size() > 0) {
            downloadAndWait(result, tmp);
        }
    }

    /**
     * Creates the AutoConfig directory if needed, but not the file, so the returned path may not
     * exist yet.
     */
    public File getCacheFile(String fileName) {
        File file = context.getExternalFilesDir(EXTERNAL_DIR_TYPE);
        File cfgPath = new File(file, CONFIG_DIR_NAME);
        if (!cfgPath.exists()) {
            cfgPath.mkdirs();
        }
        File cfgFile = new File(cfgPath, fileName);
        return cfgFile;
    }

    public void saveConfig(AdStrategyData.StrategyEntry entry) {
        StrategyStore.saveEntry(entry);
    }

    /**
     * Returns false for a null or missing file, for a failed delete, and when delete throws; a
     * thrown exception is logged with the path.
     */
    public boolean deleteFile(File file) {
        boolean result = false;
        if (file != null && file.exists()) {
            try {
                result = file.delete();
            } catch (Exception e) {
                DebugLogger.error(null, "删除文件异常：" + file.getAbsoluteFile());
            }
        }
        return result;
    }

    /**
     * 从缓存文件中读取约定文件
     */
    public void restoreFromCache(String fileName, String url) {
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        // Any exception while loading leaves strategy null, so it falls into the failure branch
        // below.
        try {
            strategy = loadStrategy(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing file, a parse failure and a message with no tables are all treated as corrupt
        // cache, and the name and url go back to cacheListener.saveValue.
        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            DebugLogger.error("", "自动策略缓存解析失败,可能是缓存文件已损坏，删除并重新下载配置：" + fileName);
            cacheListener.saveValue(fileName, url);
        } else {
            // The url is set on the converted entry before StrategyStore saves it.
            AdStrategyData.StrategyEntry entry = AdAutoStrategyConverter.convertStrategy(strategy);
            entry.setUrl(url);
            StrategyStore.saveStrategyEntry(entry);
        }
    }
}
