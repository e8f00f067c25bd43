package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

// The ad auto strategies kept on the device (the inline ones and the ones downloaded from their address),
// and each position's previous strategy id
public final class StrategyStore {
    private static final String PREFS_NAME = "ad_auto_strategy";
    private static final String KEY_STRATEGY = "strategy";
    private static final String KEY_PRE_STRATEGY_ID = "pre_stg_id_";

    private StrategyStore() {
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AdStrategyData getStrategy() {
        String json = prefs().getString(KEY_STRATEGY, null);
        AdStrategyData data = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AdStrategyData.class);
        return data != null ? data : new AdStrategyData();
    }

    // an inline strategy
    public static synchronized void saveEntry(AdStrategyData.StrategyEntry entry) {
        AdStrategyData data = getStrategy();
        data.setFlashList(replace(data.getFlashList(), entry));
        prefs().edit().putString(KEY_STRATEGY, JSON.toJSONString(data)).apply();
    }

    // a strategy downloaded from its address
    public static synchronized void saveStrategyEntry(AdStrategyData.StrategyEntry entry) {
        AdStrategyData data = getStrategy();
        data.setAddrList(replace(data.getAddrList(), entry));
        prefs().edit().putString(KEY_STRATEGY, JSON.toJSONString(data)).apply();
    }

    private static ArrayList<AdStrategyData.StrategyEntry> replace(ArrayList<AdStrategyData.StrategyEntry> list,
                                                                   AdStrategyData.StrategyEntry entry) {
        ArrayList<AdStrategyData.StrategyEntry> result = new ArrayList<>();
        if (list != null) {
            for (AdStrategyData.StrategyEntry e : list) {
                if (!TextUtils.equals(e.getAutoStrategyId(), entry.getAutoStrategyId())) {
                    result.add(e);
                }
            }
        }
        result.add(entry);
        return result;
    }

    public static boolean hasPreStrategyId(String position) {
        return !TextUtils.isEmpty(getPreStrategyId(position));
    }

    public static String getPreStrategyId(String position) {
        return prefs().getString(KEY_PRE_STRATEGY_ID + position, null);
    }
}
