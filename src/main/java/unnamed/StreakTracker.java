/*
 * Decides whether the current device is eligible under a daily-streak rule. It reads a stored
 * check counter, streak count, date and JSON rule list from PrefsStore. It then picks the rule
 * entry whose code equals the last character of the device identifier and measures the days
 * between today and the stored date. On an open event it advances or resets the counters and
 * persists them. Finally it maps the entry's min and max to a condition on the counters. It
 * returns false whenever data is missing, unparsable or unmatched, or whenever an exception is
 * thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;

public class StreakTracker {
    public static final String PREFS_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * When isOpenEvent is false the stored counters are only read and evaluated; only an open
     * event changes them.
     */
    public static boolean updateStreak(boolean isOpenEvent) {
        // -1 and the empty string mean "not stored", and the guard below rejects any of them.
        int lastChecked = -1;
        int streakDays = -1;
        String lastCheckedDate = "";
        String streakRule = "";

        boolean isEligible = false;
        PrefsStore store = PrefsStore.getInstance(AppHelper.getApplication());
        lastChecked = store.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
        streakDays = store.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
        lastCheckedDate = store.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        streakRule = store.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String spStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastChecked
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + streakDays
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastCheckedDate;

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String jsonStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + streakRule;

        // All four stored values must be present; otherwise it returns false without writing
        // anything.
        if (!TextUtils.isEmpty(lastCheckedDate)
                && lastChecked != -1
                && streakDays != -1
                && !TextUtils.isEmpty(streakRule)
        ) {
            try {
                // fastjson maps each array element to a StreakEntry; malformed JSON throws and is
                // handled by the catch below, which returns false.
                List<StreakEntry> list = JSON.parseArray(streakRule, StreakEntry.class);
                if (list == null) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return false;
                }

                String deviceId = DeviceParamsBuilder.getDeviceIdentifier(AppHelper.getApplication());
                if (TextUtils.isEmpty(deviceId)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return false;
                } else {

                    // The empty check above guarantees a length of at least 1, so length - 1 is a
                    // valid index; an identifier ending in "7", for example, selects the entry
                    // whose code is "7".
                    String lastChar = deviceId.substring(deviceId.length() - 1);

                    Integer min = null;
                    Integer max = null;
                    // The first matching entry wins because of the break; later entries with the
                    // same code are ignored.
                    for (StreakEntry entry : list) {
                        if (lastChar.equals(entry.code)) {
                            min = entry.minValue;
                            max = entry.maxValue;

                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String ruleSpStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + entry.code
                                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + min
                                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + max;

                            break;
                        }
                    }

                    // If no entry matched, min and max are still null and the device is treated as
                    // ineligible.
                    if (min == null || max == null) {
                        return false;
                    } else {
                        String currentDate = DateFormatter.formatDate(new Date());
                        int diff = DateFormatter.daysBetween(currentDate, lastCheckedDate);

                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String diffSpStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentDate
                                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastCheckedDate
                                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + diff;

                        // A -1 from daysBetween is treated as failure, and the method returns
                        // before any counters change.
                        if (diff == -1) {
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            return false;
                        }

                        if (isOpenEvent) {
                            // This branch continues the streak when the stored counter equals diff
                            // + 1. For example, lastChecked 3 with diff 2 raises streakDays from 4
                            // to 5, while diff 5 resets streakDays to 1 and stores 6 as
                            // lastChecked. The stored date is not rewritten here, so diff is
                            // always measured from the same date.
                            if (lastChecked == (diff + 1)) {
                                streakDays++;
                            } else {
                                streakDays = 1;
                                lastChecked = diff + 1;
                                store.putInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), lastChecked);
                            }

                            // The streak count is written in both branches, and apply is called
                            // once after all the puts.
                            store.putInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), streakDays);

                            store.apply();

                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String streakSpStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + streakDays
                                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastChecked;
                        }

                        // This is evaluated on every successful path, using either the
                        // just-updated counters or the stored ones.
                        isEligible = isEligible(min, max, lastChecked, streakDays);
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String resultSpStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isEligible;
                        return isEligible;
                    }
                }
            } catch (Exception e) {
                // Any runtime failure, including in DateFormatter or PrefsStore, ends as false
                // after its stack trace is printed.
                e.printStackTrace();
                return false;
            }

        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }
    }

    /**
     * min picks the condition on lastChecked (0 means greater than 1, 1 means exactly 1, 2 means
     * any value) and max picks the condition on streakDays in the same way; both conditions must
     * hold. For example, min 0 and max 1 with lastChecked 4 and streakDays 1 returns true.
     */
    public static boolean isEligible(int min, int max, int lastChecked, int streakDays) {
        boolean isEligible = false;
        if (min == 0 && max == 0) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (lastChecked <= 1 || streakDays <= 1) {
                return isEligible;
            }
            return true;
        } else if (min == 0 && max == 1) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (lastChecked <= 1 || streakDays != 1) {
                return isEligible;
            }
            return true;
        } else if (min == 0 && max == 2) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (lastChecked <= 1) {
                return isEligible;
            }
            return true;
        } else if (min == 1 && max == 0) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (lastChecked != 1 || streakDays <= 1) {
                return isEligible;
            }
            return true;
        } else if (min == 1 && max == 1) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return lastChecked == 1 && streakDays == 1;
        } else if (min == 1 && max == 2) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return lastChecked == 1;
        } else if (min == 2 && max == 0) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return streakDays > 1;
        } else if (min == 2 && max == 1) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return streakDays == 1;
        } else if (min == 2 && max == 2) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return true;
        }
        // Any min or max outside 0 to 2 reaches this line and makes the device ineligible.
        return false;
    }
}
