/*
 * Keeps per-group splash settings in the default MMKV store behind a single shared instance.
 * Getters fill in-memory fields from the store only when those fields are empty, and setters
 * update both. Entries are chosen by matching them against the current check digit from
 * CodeChecksum. The parsed timeout is cached after the first call.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class SplashTimeoutConfig {
    public static final String cacheKey = StringDecryptor.decrypt(new byte[] {
    }, new byte[] {
    });
    // -1 = not loaded yet, noValue = no timeout configured for the current group
    private int cachedTimeout = -1;

    /**
     * Kept apart from -1 so that a lookup with no match is cached and the stored JSON is not
     * parsed again.
     */
    private final int noValue = -2;
    private String timeoutJson;

    private String groupPairs;


    private final MMKV store;
    /**
     * Reads the holder's object while the class initializes, so both fields name the same
     * instance.
     */
    private static final SplashTimeoutConfig instance = InstanceHolder.getInstance();

    private SplashTimeoutConfig() {
        store = MMKV.defaultMMKV();
    }

    public static class InstanceHolder {
        private static final SplashTimeoutConfig instance = new SplashTimeoutConfig();

        private InstanceHolder() {
        }

        public static SplashTimeoutConfig getInstance() {
            return instance;
        }
    }

    public static SplashTimeoutConfig getInstance() {
        return instance;
    }


    /**
     * Splits the stored text into pairs, then each pair into key and value. It returns the value
     * of the first pair whose key contains the current digit, or null if nothing is stored or
     * nothing matches.
     */
    public String getGroupValue() {
        if (TextUtils.isEmpty(groupPairs)) {
            groupPairs = store.decodeString(StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            }));
        }
        if (groupPairs != null) {
            String[] pairs = groupPairs.split(StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            }));
            for (String pair : pairs) {
                String[] split = pair.split(StringDecryptor.decrypt(new byte[] {
                }, new byte[] {
                }));
                // Pairs that lack a second part are skipped.
                if (split.length > 1) {
                    String key = split[0];
                    String value = split[1];
                    if (CodeChecksum.containsCurrentDigit(key)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches only exact elements; with check digit 3, "3" matches but "13" does not. Empty input
     * gives false.
     */
    private boolean containsGroup(String groups) {
        if (TextUtils.isEmpty(groups)) {
            return false;
        }
        boolean result = false;
        String currentGroup = String.valueOf(CodeChecksum.getCheckDigit());
        try {
            String[] groupArray = groups.split(StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            }));
            for (String group : groupArray) {
                if (currentGroup.equals(group)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Calls getTimeout, so the first call parses and caches the value.
     */
    public boolean hasTimeout() {
        return getTimeout() != noValue;
    }


    /**
     * Scans the parsed list for the first entry whose userGroup equals the check digit; when that
     * entry has no timeout, 5 is used.
     */
    public int getTimeout() {
        if (cachedTimeout == -1) {
            if (TextUtils.isEmpty(timeoutJson)) {
                timeoutJson = store.decodeString(StringDecryptor.decrypt(new byte[] {
                }, new byte[] {
                }));
            }
            if (!TextUtils.isEmpty(timeoutJson)) {
                List<FirstSplashTimeoutBean> list = null;
                // Bad JSON leaves the list null, and the result becomes noValue.
                try {
                    list = JSON.parseArray(timeoutJson, FirstSplashTimeoutBean.class);
                } catch (Exception ignored) {
                }
                if (list != null) {
                    int checkDigit = CodeChecksum.getCheckDigit();
                    for (FirstSplashTimeoutBean bean : list) {
                        Integer ug = bean.userGroup;
                        if (ug != null) {
                            if (ug == checkDigit) {
                                cachedTimeout = bean.timeout == null ? 5 : bean.timeout;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // With no match, -2 is cached, so later calls skip the store.
        if (cachedTimeout == -1) {
            cachedTimeout = noValue;
        }
        return cachedTimeout;
    }

    /**
     * Empty input is ignored and keeps the earlier value.
     */
    public void setGroupPairs(String groupPairs) {
        if (!TextUtils.isEmpty(groupPairs)) {
            this.groupPairs = groupPairs;
            store.encode(StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            }), groupPairs);
        }
    }

    /**
     * Empty input is ignored; otherwise the JSON is saved for getTimeout to parse while no result
     * is cached yet.
     */
    public void setTimeoutJson(String timeoutJson) {
        if (!TextUtils.isEmpty(timeoutJson)) {
            this.timeoutJson = timeoutJson;
            store.encode(StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            }), timeoutJson);
        }
    }


}
