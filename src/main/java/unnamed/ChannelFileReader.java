/*
 * Reads channel settings stored inside an APK file. readFileText gets a string stored under a
 * fixed id through ApkPayloadReader, readJsonMap parses it as a flat JSON object into a String
 * map, and readChannel splits the channel value off from the remaining pairs. A null at any step
 * ends as a null result.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk渠道文件读取类
 *
 */
public final class ChannelFileReader {
    private ChannelFileReader() {
    }


    public static final String CHANNEL_KEY = "channel";

    /**
     * 根据渠道包生成的json解析成map
     *
     * @param file  源文件
     * @return  渠道文件里含有键值对的map对象, 读取或解析失败时返回 null
     */
    public static Map<String, String> readJsonMap(File file) {
        try {
            String content = readFileText(file);
            // No stored string means no map, and the caller gets null.
            if (content == null)
                return null;
            JSONObject jsonObject = new JSONObject(content);
            Iterator<?> iterator = jsonObject.keys();
            Map<String, String> map = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // A value that getString cannot return throws JSONException, so the whole read
                // returns null rather than a partial map.
                map.put(key, jsonObject.getString(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从文件中按固定 id 读取字符串
     *
     * @param file 源文件
     * @return 文本
     */
    public static String readFileText(File file) {
        // Delegates to ApkPayloadReader with a fixed id and returns its result unchanged, null
        // included.
        return ApkPayloadReader.readString(file, 1903654775);
    }

    /**
     * 读取渠道配置文件
     *
     * @param apk 源文件
     * @return 配置信息
     */
    public static NamedParams readChannel(File apk) {
        Map<String, String> pairs = readJsonMap(apk);
        if (pairs == null)
            return null;
        // The channel is null when the key is absent. It is removed so the extra parameters hold
        // only the other keys.
        String channel = pairs.get(CHANNEL_KEY);
        pairs.remove(CHANNEL_KEY);
        return new NamedParams(channel, pairs);
    }

}
