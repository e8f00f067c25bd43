/*
 * Keeps a per-placement table of ad-limit rules and answers whether a placement is limited right
 * now. Rules arrive as a JSON array through init, are parsed into AdRule objects, filtered by user
 * group, and stored in the shared cache map keyed by placement. The raw JSON is also written to
 * MMKV in the background, so a later process with an empty cache can rebuild the map through
 * getLimitAdConfig. isAdLimit looks up a placement's rule and compares its day and count limits
 * with the account's age in days and a counter from AppSettings.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLimitManager {

    private static final String TAG = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * MMKV key under which the raw JSON rule string is written by save and read back by
     * getLimitAdConfig.
     */
    private static final String KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String FULL_TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AdLimitManager.class.getSimpleName();
    /**
     * Null until a parse succeeds. It stays null when there is no device identifier, when the JSON
     * parses to null, or when parsing throws before the map is created. Each successful parse
     * replaces the whole map.
     */
    private Map<String, AdLimitManager.AdRule> cache = null;
    private final MMKV mmkv;

    /**
     * Write failures are swallowed, so the in-memory rules already set by init stay in effect and
     * only the persisted copy is lost.
     */
    private void save(String str) {
        try {
            this.mmkv.encode(KEY, str);
        } catch (Exception unused) {
        }
    }

    /**
     * Class initialization runs once, on the first call to getInstance, so the private constructor
     * and its MMKV lookup run only once.
     */
    public static final class InstanceHolder {
        private static final AdLimitManager INSTANCE = new AdLimitManager();

        private InstanceHolder() {
        }

        public static AdLimitManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdLimitManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Every read and write of the rule string goes through this one MMKV instance from
     * KeyValueStore.
     */
    private AdLimitManager() {
        this.mmkv = KeyValueStore.getStore().getMmkv(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    /**
     * Loads lazily. While cache is still null, every call re-reads the stored string and tries the
     * parse again, so rules saved later are picked up on the next call.
     */
    private Map<String, AdLimitManager.AdRule> getLimitAdConfig() {
        if (this.cache == null) {
            initLimitAdConfig(this.mmkv.decodeString(KEY, ""));
        }

        return this.cache;
    }

    private void initLimitAdConfig(String str) {
        // Without a device identifier no rules are loaded, and cache keeps its old value. On a
        // first load that value is null, so isAdLimit returns false.
        if (TextUtils.isEmpty(DeviceParamsBuilder.getDeviceIdentifier(AppHelper.getApplication()))) {
            return;
        }

        if (str != null) {
            try {
                List<AdLimitManager.AdRule> parseArray = JSON.parseArray(str, AdLimitManager.AdRule.class);
                if (parseArray != null) {
                    // The map is assigned before the loop runs, so an exception inside the loop
                    // leaves cache holding only the rules added so far.
                    this.cache = new HashMap<>();

                    for (AdLimitManager.AdRule adRule : parseArray) {
                        // Returns null when userGroup is missing. Iterating over null then throws,
                        // which is caught below and stops processing the remaining rules.
                        String[] splitUserGroup = adRule.splitUserGroup();
                        for (String str2 : splitUserGroup) {
                            // A rule is kept if any of its group entries passes this check. When
                            // several rules share a placement, the later one in the array
                            // overwrites the earlier one.
                            if (CodeChecksum.containsCurrentDigit(str2)) {
                                this.cache.put(adRule.adPlacement, adRule);
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns true when the placement is limited. It returns false when there are no rules, when
     * the placement has no rule, when the rule is null, when the account is past its day limit, or
     * when dayAndTimes cannot be parsed.
     */
    public boolean isAdLimit(String adPosition) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String str = adPosition + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});

        Map<String, AdLimitManager.AdRule> limitAdConfig = getLimitAdConfig();

        if (limitAdConfig == null) {
            String str2 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String str3 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            return false;
        } else if (limitAdConfig.isEmpty()) {
            String str4 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String str5 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            return false;
        } else if (limitAdConfig.containsKey(adPosition)) {
            AdLimitManager.AdRule adRule = limitAdConfig.get(adPosition);

            if (adRule != null) {
                String str6 = adPosition + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String str7 = adRule.dayAndTimes;

                try {
                    // dayAndTimes must yield at least two integer parts: a day limit, then a count
                    // limit. A null value, a missing part or a non-number throws and ends in the
                    // catch, which returns false.
                    String[] split = str7.split(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                    int parseInt = Integer.parseInt(split[0]);
                    int parseInt2 = Integer.parseInt(split[1]);
                    String str8 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + parseInt;
                    String str9 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + parseInt2;

                    // With no user info, createTime stays at the current time. The account then
                    // counts as zero days old and falls inside any positive day limit.
                    UserInfo userInfo = ComponentManager.Companion.getInstance().getUserProvider().getUserInfo();
                    long createTime = System.currentTimeMillis();
                    if (userInfo != null) {
                        createTime = userInfo.createTime;
                    }

                    // Example: a rule whose parts are 3 and 5, with an account created two days
                    // ago, gives a globalCount of 2. Since 2 < 3, the count check decides: a
                    // counter of 4 returns true and 6 returns false. At globalCount 3 the method
                    // returns false.
                    long globalCount = DateUtil.daysBetweenDayStarts(createTime, System.currentTimeMillis());
                    String str10 = adPosition + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + globalCount
                            + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});

                    if (globalCount < parseInt) {
                        String str11 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}) + globalCount;
                        // A count limit of -1 means the placement is limited for every call during
                        // the first days, whatever the counter says.
                        if (parseInt2 == -1) {
                            String str12 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}) + parseInt2;
                            String str13 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                            return true;
                        } else {
                            long todayCount = AppSettings.getLongCounter();
                            String str12 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}) + todayCount
                                    + StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});

                            // The comparison is inclusive, so a counter equal to the count limit
                            // still returns true.
                            if (todayCount <= parseInt2) {
                                String str13 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}) + parseInt2;
                                String str14 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{});
                                StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{});
                                return true;
                            } else {
                                String str13 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}) + globalCount;
                                String str14 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{});
                                StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{});
                                return false;
                            }
                        }
                    } else {
                        String str11 = adPosition + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}) + globalCount;
                        String str12 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        return false;
                    }
                } catch (Exception e) {
                    String str15 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.toString();
                    String str16 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    return false;
                }
            } else {
                String str17 = adPosition + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String str18 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                return false;
            }
        } else {
            String str19 = adPosition + StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String str20 = adPosition + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            return false;
        }
    }

    public static class AdRule {
        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;
        @JSONField(name = "adPlacement")
        public String adPlacement;
        @JSONField(name = "userGroup")
        public String userGroup;

        public String[] splitUserGroup() {
            String str = this.userGroup;
            if (str != null) {
                return str.split(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return null;
        }
    }

    // Parses the given rules and persists them in MMKV in the background.
    public void init(String str) {
        // A null or empty string is ignored, leaving both the current rules and the stored copy
        // unchanged.
        if (!TextUtils.isEmpty(str)) {
            initLimitAdConfig(str);
            // Parsing happens on the caller's thread first, so isAdLimit sees the new rules at
            // once. The save runs even when parsing kept no rules, so a later empty-cache load can
            // retry with this string.
            BackgroundExecutor.getInstance().execute(() -> save(str));
        }
    }
}
