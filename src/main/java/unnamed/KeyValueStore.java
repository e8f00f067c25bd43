package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/** Named MMKV stores, opened once and kept. */
public final class KeyValueStore {

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private final Map<String, MMKV> stores = new HashMap<>();
    private boolean initialized;

    private KeyValueStore() {
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public static KeyValueStore getDefault() {
        return INSTANCE;
    }

    public static KeyValueStore getStore() {
        return INSTANCE;
    }

    public synchronized MMKV getMmkv(String name) {
        MMKV mmkv = stores.get(name);
        if (mmkv == null) {
            if (!initialized) {
                MMKV.initialize(AppHelper.getApplication());
                initialized = true;
            }
            mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            stores.put(name, mmkv);
        }
        return mmkv;
    }

    public MMKV getMMKV(String name) {
        return getMmkv(name);
    }

    public MMKV store(String name) {
        return getMmkv(name);
    }

    /** Forgets the opened stores; they are opened again on next use. */
    public synchronized void clear() {
        stores.clear();
    }
}
