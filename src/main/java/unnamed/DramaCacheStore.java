/*
 * Stores one JSON string in a named MMKV store obtained from KeyValueStore, reads it back, and
 * parses it into AdStats with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class DramaCacheStore {

    private static final String cacheKey=StringCipher.decrypt(new byte[]{},new byte[]{});

    private static final String valueKey=StringCipher.decrypt(new byte[]{},new byte[]{});
    public static void saveJson(String json){
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(cacheKey);
        // When the store is unavailable the json is dropped without notice.
        if (mmkv!=null){
            mmkv.encode(valueKey,json);
        }
    }


    public static String loadJson(){
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(cacheKey);
        if (mmkv!=null){
            return mmkv.decodeString(valueKey,"");
        }
        return "";
    }

    /**
     * Any parse exception yields null, so callers must handle a null result.
     */
    public static AdStats readConfig(){
        String json = loadJson();
        try {
            return JSON.parseObject(json, AdStats.class);
        }catch (Exception e){
            return null;
        }
    }
}
