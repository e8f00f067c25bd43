/*
 * Lets one request per ad slot ID go ahead while later ones for the same slot wait or are told to
 * skip. requestLoad queues loadAd on a single-thread executor, so decisions are made one at a
 * time. Started requests are tracked in adCache with a list of waiting requests; when the tracked
 * ad loads or fails, each waiting request's load() is called and the slot entry is dropped.
 * Non-started requests that find no entry mark the slot in loadingKeys until their own ad
 * finishes. The callback gets true when another request already covers this one, false when this
 * one should go on.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 1.管理广告缓存
 * 2.管理一个正在加载广告的广告位ID列表
 * 3.两级缓存
 */
public class AdLoadManager {

    /**
     * Maps a slot ID to the tracked request and the list of requests queued behind it; the slot
     * entry is removed when that request's listener fires.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey> >> adCache;
    /**
     * Slot IDs claimed by non-started requests; each is removed by that request's listener, and
     * started requests check it first.
     */
    private final CopyOnWriteArrayList<String> loadingKeys;
    /**
     * One worker thread, so queued loadAd calls run in submission order and never overlap each
     * other.
     */
    private final ExecutorService executor;

    public AdLoadManager() {
        adCache = new ConcurrentHashMap<>();
        loadingKeys = new CopyOnWriteArrayList<>();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 单例模式，管理缓存
     */
    public static AdLoadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns at once; the callback fires later on the executor thread.
     */
    public void requestLoad(AdController key, TypedResultCallback<Boolean> result) {
        executor.execute(() -> loadAd(key, result));
    }

    /**
     * 加载广告
     */
    private void loadAd(AdController request, TypedResultCallback<Boolean> result) {
        String slotId = request.getSlotId();
        // TextUtils.isEmpty also covers null, so a request without a slot ID is never tracked and
        // is told to go on.
        if (TextUtils.isEmpty(slotId)) {
            result.onResult(false);
            return;
        }

        // Key equality and hash follow the wrapped AdController, so the request is set before the
        // key enters any map.
        RequestKey key = new RequestKey();
        key.setAdRequest(request);

        if (request.isStarted()) {
            // 如果该广告ID的广告正在加载中，则不需要再次请求。
            if (loadingKeys.contains(slotId)) {
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                String msg = request.getSlotId() + StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                // 广告正在加载，直接返回true
                result.onResult(true);
                return;
            }

            // 尝试从缓存中获取该广告位的请求
            ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> cache;
            if (adCache.containsKey(slotId)) {
                cache = adCache.get(slotId);
                if (cache == null) {
                    cache = new ConcurrentHashMap<>();
                }
            }
            else {
                cache = new ConcurrentHashMap<>();
                adCache.put(slotId, cache);
            }

            // A non-empty map means a request for this slot is already tracked, so this one is not
            // added.
            if (!cache.isEmpty()) {
                // 广告正在加载，直接返回true
                result.onResult(true);
                return;
            }

            //如果缓存为空，则放入缓存, 并加入监听回调
            cache.put(key, new CopyOnWriteArrayList<>());
            key.getAdRequest().addListener(new AdLoadListener(request) {
                @Override
                public void onAdFailed(String reason) {
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{});
                    String msg = adRequest.getSlotId() + StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{});
                    // Waiting requests are reloaded on failure too, and the slot entry is removed
                    // afterwards so a later started request can be tracked.
                    List<RequestKey> same = findCachedTasks(adRequest);
                    if (same == null) {
                        return;
                    }
                    // 请求失败，让等待中的请求重新加载，并清除缓存
                    for (RequestKey temp : same) {
                        temp.adRequest.load();
                    }
                    adCache.remove(adRequest.getSlotId());
                }

                @Override
                public void onAdLoaded() {
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{});
                    String msg = adRequest.getSlotId() + StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{});
                    List<RequestKey> same = findCachedTasks(adRequest);
                    if (same == null) {
                        return;
                    }

                    // 请求成功，让等待中的请求直接加载，并清除缓存
                    for (RequestKey temp : same) {
                        temp.adRequest.load();
                    }
                    adCache.remove(adRequest.getSlotId());
                }
            });
            // 返回false
            result.onResult(false);
            return;
        }

        // 1.缓存中已有同广告位的请求，则加入其等待列表
        if (adCache.containsKey(slotId)) {
            ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> cache = adCache.get(slotId);
            if (cache != null && !cache.isEmpty()) {
                for (RequestKey tKey : cache.keySet()) {
                    CopyOnWriteArrayList<RequestKey> list = cache.get(tKey);
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        cache.put(tKey, list);
                    }
                    list.add(key);
                    result.onResult(true);
                    return;
                }
            }
        }

        // 2.缓存中没有，执行真正的逻辑：
        key.getAdRequest().addListener(new AdLoadListener(request) {
            @Override
            public void onAdFailed(String reason) {
                loadingKeys.remove(slotId);
            }

            @Override
            public void onAdLoaded() {
                loadingKeys.remove(slotId);
            }
        });
        loadingKeys.add(slotId);

        result.onResult(false);
    }

    /**
     * 返回该广告位缓存中第一个等待列表
     */
    private List<RequestKey> findCachedTasks(AdController request) {
        // Returns the first non-null waiting list for the slot, or null when the slot ID is null,
        // the slot has no map, or the map is empty.
        String slotId = request.getSlotId();
        if (slotId == null) {
            return null;
        }

        if (adCache.containsKey(slotId)) {
            ConcurrentHashMap<RequestKey, CopyOnWriteArrayList<RequestKey>> cache = adCache.get(slotId);
            if (cache == null || cache.isEmpty()) {
                return null;
            }

            for (RequestKey tKey : cache.keySet()) {
                CopyOnWriteArrayList<RequestKey> value = cache.get(tKey);
                if (value == null) {
                    continue;
                }

                return value;
            }
        }

        return null;
    }


    /**
     * Equality and hash delegate to the AdController, so it must be set before the key is hashed
     * or compared.
     */
    public static class RequestKey {
        private AdController adRequest;

        private RequestKey() {
        }

        public AdController setAdRequest(AdController request) {
            adRequest = request;
            return adRequest;
        }

        public AdController getAdRequest() {
            return adRequest;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof RequestKey)) {
                return false;
            }

            RequestKey key = (RequestKey) obj;
            return adRequest.equals(key.adRequest);
        }

        @Override
        public int hashCode() {
            return adRequest.hashCode();
        }
    }

    public static class AdLoadListener extends AdEventAdapter {
        public final AdController adRequest;

        public AdLoadListener(AdController request) {
            adRequest = request;
        }
    }

    public static class InstanceHolder {
        /**
         * The JVM initializes this once, when InstanceHolder is first used through getInstance.
         */
        private static final AdLoadManager INSTANCE = new AdLoadManager();

        private InstanceHolder() {
        }

        public static AdLoadManager getInstance() {
            return INSTANCE;
        }
    }
}
