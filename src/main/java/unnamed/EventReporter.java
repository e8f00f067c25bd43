/*
 * Builds staged analytics events for the app's launch and session lifecycle and sends them through
 * AnalyticsReporter.trackEvent, keeping all progress in static fields. Each report method starts
 * from createEvent, adds optional fields through the add and putStrings helpers, sends the event,
 * and usually records a numeric stage in currentLevel. Atomic flags make several reports one-shot
 * per process, and some reports share a flag so that only the first of a group is sent.
 * currentLevel then gates reportMidEvent and reportLowEvent, while the mark timestamps feed the
 * elapsed-time fields. A session end requested before reportSessionStart is remembered and sent
 * once the start is reported.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Set by reportSessionEnd when it runs before any session start; reportSessionStart reads it
     * to send the deferred end.
     */
    public static final AtomicBoolean sessionStarted = new AtomicBoolean(false);
    /**
     * Ensures the end event goes out at most once, whether it is requested directly or replayed
     * from reportSessionStart.
     */
    public static final AtomicBoolean endReported = new AtomicBoolean(false);
    /**
     * Flipped once by reportSessionStart. Until it is true, reportSessionEnd only records the
     * request.
     */
    public static final AtomicBoolean sessionActive = new AtomicBoolean(false);
    /**
     * Empty means unset. setExtraInfoOnce fills it only while it is empty, and addExtraInfo writes
     * it only when it is non-empty.
     */
    public static String extraInfo = "";
    /**
     * Null until isEnabled first reads settings. After that the cached value is returned, and
     * resetFlag pins it to false.
     */
    public static Boolean cachedFlag;

    /**
     * Each timestamp stays 0 until its mark method, or reportSessionEnd, sets it. The value 0
     * means "not yet", so the mark methods never overwrite a set value.
     */
    public static long startTimeMillis;
    public static long launchTimeMillis;
    public static long sessionStartMillis;
    public static long lastEventTimeMillis;

    /**
     * Shared by the three stage-4 reports, so only whichever runs first sends.
     */
    public static final AtomicBoolean stageSentFlag = new AtomicBoolean(false);
    /**
     * Shared by reportMidEvent and reportLowEvent, so together they send at most one event.
     */
    public static final AtomicBoolean lowLevelMidReported = new AtomicBoolean(false);
    public static final AtomicBoolean stage3Flag = new AtomicBoolean(false);
    public static final AtomicBoolean stage6Flag = new AtomicBoolean(false);
    public static final AtomicBoolean stage5Flag = new AtomicBoolean(false);

    /**
     * Last stage reached. 0 means no staged report yet, which makes reportMidEvent and
     * reportLowEvent return early. It is written with plain assignment, not atomically.
     */
    public static float currentLevel = 0.0f;

    public static final String keyField1 = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
    public static final String keyField2 = StringDecryptor.decrypt( new byte[]{}, new byte[]{});

    /**
     * Values stored into currentLevel. Only their order against STAGE_1_0, STAGE_7_0 and STAGE_8_0
     * is compared; the rest record which report ran last, e.g. 2.21 versus 2.22 for
     * reportStateOne's flag.
     */
    public static final float STAGE_1_0 = 1.0f;
    public static final float STAGE_2_0 = 2.0f;
    public static final float STAGE_3_0 = 3.0f;
    public static final float STAGE_2_1 = 2.1f;
    public static final float STAGE_2_2 = 2.2f;
    public static final float STAGE_2_3 = 2.3f;
    public static final float STAGE_2_4 = 2.4f;
    public static final float STAGE_2_5 = 2.5f;
    public static final float STAGE_4_3 = 4.3f;
    public static final float STAGE_4_2 = 4.2f;
    public static final float STAGE_4_1 = 4.1f;
    public static final float STAGE_5_2 = 5.2f;
    public static final float STAGE_5_1 = 5.1f;
    public static final float STAGE_6_0 = 6.0f;
    public static final float STAGE_7_0 = 7.0f;
    public static final float STAGE_8_0 = 8.0f;
    public static final float STAGE_10_0 = 10.0f;
    public static final float STAGE_9_0 = 9.0f;
    public static final float STAGE_2_11 = 2.11f;
    public static final float STAGE_2_12 = 2.12f;
    public static final float STAGE_2_21 = 2.21f;
    public static final float STAGE_2_22 = 2.22f;
    public static final float STAGE_2_31 = 2.31f;
    public static final float STAGE_2_32 = 2.32f;
    public static final float STAGE_2_41 = 2.41f;
    public static final float STAGE_2_42 = 2.42f;
    public static final float STAGE_2_51 = 2.51f;
    public static final float STAGE_2_52 = 2.52f;

    /**
     * Records the first call's wall-clock time, and later calls keep it, so addTimings measures
     * from the earliest call. It must run before addTimings for that elapsed value to be
     * meaningful, because otherwise 0 is subtracted.
     */
    public static void markStartTime() {
        if (startTimeMillis == 0L) {
            startTimeMillis = System.currentTimeMillis();
            String fmt = StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
            String dbg = StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + startTimeMillis;
        }
    }

    /**
     * Same once-only timestamp, set from reportStage3. addTimings adds its second elapsed field
     * only after this has run.
     */
    public static void markLaunchTime() {
        if (launchTimeMillis == 0L) {
            launchTimeMillis = System.currentTimeMillis();
            String fmt = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            String dbg = StringDecryptor.decrypt( new byte[]{}, new byte[]{}) + launchTimeMillis;
        }
    }

    /**
     * Every report shares this base: the name, the numeric stage and the isEnabled() value under
     * three fixed keys. A JSONException is printed and the object is returned with whatever fields
     * were already put, so callers never get null.
     */
    @NonNull
    public static JSONObject createEvent(@NonNull String eventName, int stage) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), eventName);
            json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), stage);
            json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), isEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Writes milliseconds since startTimeMillis, and since launchTimeMillis only when that is set.
     * Example: start at 1000, launch at 1500 and a call at 4000 give 3000 and 2500.
     */
    public static void addTimings(@NonNull JSONObject json) {
        if (json == null) return;
        try {
            long now = System.currentTimeMillis();
            json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), now - startTimeMillis);
            if (launchTimeMillis > 0L) {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), now - launchTimeMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once-only session start; reportSessionEnd subtracts it to get the session duration.
     */
    public static void markSessionStart() {
        if (sessionStartMillis == 0L) {
            sessionStartMillis = System.currentTimeMillis();
            String fmt = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
            String dbg = StringDecryptor.decrypt( new byte[]{}, new byte[]{}) + sessionStartMillis;
        }
    }

    public static void addExtraInfo(@NonNull JSONObject json) {
        if (json == null) return;
        // Skipped for a null or empty extraInfo, so events sent before setExtraInfoOnce carry no
        // such key.
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), extraInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one of three fixed values under one key. The restricted-environment check takes
     * precedence, and only outside it does AppSettings.isEnabledAndNotBlocked choose between the
     * other two values.
     */
    public static void addNetworkType(@NonNull JSONObject json) {
        if (json == null) return;
        String value;
        if (AppChannelChecker.isRestrictedEnvironment(AppHelper.getApplication())) {
            value = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        } else {
            AppSettings settings = AppSettings.getInstance();
            value = settings.isEnabledAndNotBlocked()
                    ? StringDecryptor.decrypt( new byte[]{}, new byte[]{})
                    : StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        }
        try {
            json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the time since reportSessionEnd sent its event. Before that, lastEventTimeMillis is 0
     * and no field is added, so only events sent after the end carry it.
     */
    public static void addEndTimings(@NonNull JSONObject json) {
        if (json == null) return;
        try {
            if (lastEventTimeMillis > 0L) {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}),
                        System.currentTimeMillis() - lastEventTimeMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both key and value are stored as values under two fixed field names, each only when
     * non-empty; TextUtils.isEmpty treats null and "" alike. The periodic reports pass "", so only
     * the first field appears.
     */
    public static void putStrings(@NonNull JSONObject json, @NonNull String key, String value) {
        if (json == null) return;
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), key);
            }
            if (!TextUtils.isEmpty(value)) {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first non-empty value wins. Later calls, and empty or null input, leave it unchanged.
     */
    public static void setExtraInfoOnce(String info) {
        if (TextUtils.isEmpty(extraInfo) && !TextUtils.isEmpty(info)) {
            extraInfo = info;
        }
    }

    /**
     * compareAndSet lets this run once. previouslyStarted is true when reportSessionEnd ran
     * earlier and only recorded the request; it is sent in the event and then used to replay the
     * end. The order matters: sessionActive and sessionStartMillis must be set before
     * finishSessionInternal, or reportSessionEnd would only record again and lack a duration.
     * Example: with an end requested first, this sends stage 6, sets the level to 6.0, then the
     * replayed end sends stage 7 and the level becomes 7.0.
     */
    public static void reportSessionStart() {
        if (sessionActive.compareAndSet(false, true)) {
            boolean previouslyStarted = sessionStarted.get();
            JSONObject json = createEvent(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), 6);
            addNetworkType(json);
            try {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), previouslyStarted);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_6_0;
            markSessionStart();
            if (previouslyStarted) {
                finishSessionInternal();
            }
        }
    }

    /**
     * Not guarded, so every call sends. It lifts currentLevel to 1.0, which opens the window for
     * reportMidEvent and reportLowEvent.
     */
    public static void reportStage1() {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = STAGE_1_0;
    }

    /**
     * Also sends on every call; it sets the level to 2.0.
     */
    public static void reportStageTwo() {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = STAGE_2_0;
    }

    /**
     * One-shot. It also stamps the launch time that later addTimings calls measure from.
     */
    public static void reportStage3(boolean flag) {
        if (stage3Flag.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3);
            try {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_3_0;
            markLaunchTime();
        }
    }

    /**
     * Periodic reports send stage 50 with only the key field from putStrings. The five variants
     * set levels 2.1, 2.5, 2.4, 2.3 and 2.2 respectively.
     */
    public static void reportPeriodicOne() {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 50);
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "");
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = STAGE_2_1;
    }

    /**
     * State reports send stage 51 with one of two fixed strings, chosen by flag, as the value.
     * They set currentLevel to the member of a pair that matches the flag: here 2.21 for true and
     * 2.22 for false.
     */
    public static void reportStateOne(boolean flag) {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 51);
        String val = flag
                ? StringDecryptor.decrypt(new byte[]{-56, -95, -66, -41, -78, -65}, new byte[]{})
                : StringDecryptor.decrypt(new byte[]{-53, -70, -96, -42, -115, -83}, new byte[]{});
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                val);
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = flag ? STAGE_2_21 : STAGE_2_22;
    }

    public static void reportPeriodicTwo() {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 50);
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "");
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = STAGE_2_5;
    }

    /**
     * Same pattern as reportStateOne, with levels 2.51 or 2.52.
     */
    public static void reportStateTwo(boolean flag) {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 51);
        String val = flag
                ? StringDecryptor.decrypt(new byte[]{-56, -95, -66, -41, -78, -65}, new byte[]{})
                : StringDecryptor.decrypt(new byte[]{-53, -70, -96, -42, -115, -83}, new byte[]{});
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                val);
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = flag ? STAGE_2_51 : STAGE_2_52;
    }

    public static void reportPeriodicThree() {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 50);
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "");
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = STAGE_2_4;
    }

    /**
     * Same pattern, with levels 2.41 or 2.42.
     */
    public static void reportStateThree(boolean flag) {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 51);
        String val = flag
                ? StringDecryptor.decrypt(new byte[]{-56, -95, -66, -41, -78, -65}, new byte[]{})
                : StringDecryptor.decrypt(new byte[]{-53, -70, -96, -42, -115, -83}, new byte[]{});
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                val);
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = flag ? STAGE_2_41 : STAGE_2_42;
    }

    public static void reportPeriodicFour() {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 50);
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "");
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = STAGE_2_3;
    }

    /**
     * Same pattern, with levels 2.31 or 2.32.
     */
    public static void reportStateFour(boolean flag) {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 51);
        String val = flag
                ? StringDecryptor.decrypt(new byte[]{-56, -95, -66, -41, -78, -65}, new byte[]{})
                : StringDecryptor.decrypt(new byte[]{-53, -70, -96, -42, -115, -83}, new byte[]{});
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                val);
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = flag ? STAGE_2_31 : STAGE_2_32;
    }

    public static void reportPeriodicFive() {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 50);
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                "");
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = STAGE_2_2;
    }

    /**
     * Same pattern, with levels 2.11 or 2.12.
     */
    public static void reportStateFive(boolean flag) {
        JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 51);
        String val = flag
                ? StringDecryptor.decrypt(new byte[]{-56, -95, -66, -41, -78, -65}, new byte[]{})
                : StringDecryptor.decrypt(new byte[]{-53, -70, -96, -42, -115, -83}, new byte[]{});
        putStrings(json,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                val);
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        currentLevel = flag ? STAGE_2_11 : STAGE_2_12;
    }

    /**
     * Shares stage5Flag with reportStage5B, so only the first of the two sends. currentLevel then
     * shows which one ran: 5.2 here, 5.1 there.
     */
    public static void reportStage5(boolean flag) {
        if (stage5Flag.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 5);
            addTimings(json);
            try {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_5_2;
        }
    }

    public static void reportStage5B(boolean flag) {
        if (stage5Flag.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 5);
            addTimings(json);
            try {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_5_1;
        }
    }

    /**
     * Copies each top-level key of src into dest, replacing same-named keys. An exception ends the
     * loop silently and leaves the keys copied so far. A null on either side makes this a no-op.
     */
    public static void copyFields(JSONObject dest, JSONObject src) {
        if (dest == null || src == null) return;
        try {
            Iterator<String> it = src.keys();
            while (it.hasNext()) {
                String key = it.next();
                dest.put(key, src.get(key));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The stage-4 variants share stageSentFlag. Calling copyFields before addTimings lets src
     * override the createEvent fields, while the timing fields always reflect this call. Levels
     * 4.3, 4.2 and 4.1 record which variant won.
     */
    public static void reportStage4B(JSONObject src) {
        if (stageSentFlag.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4);
            copyFields(json, src);
            addTimings(json);
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_4_3;
        }
    }

    public static void reportStage4Event(JSONObject src) {
        if (stageSentFlag.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4);
            copyFields(json, src);
            addTimings(json);
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_4_2;
        }
    }

    public static void reportStage4C(JSONObject src) {
        if (stageSentFlag.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4);
            copyFields(json, src);
            addTimings(json);
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_4_1;
        }
    }

    /**
     * Sent at most once, and only while currentLevel is in [1.0, 8.0); it shares
     * lowLevelMidReported with reportLowEvent. Example: after reportSessionEnd the level is 7.0,
     * so this sends stage 10, whereas reportLowEvent would return. It does not change
     * currentLevel.
     */
    public static void reportMidEvent(@NonNull String msg) {
        if (currentLevel < STAGE_1_0) return;
        if (currentLevel < STAGE_8_0 && lowLevelMidReported.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 10);
            addTimings(json);
            try {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addExtraInfo(json);
            addEndTimings(json);
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        }
    }

    /**
     * Narrower window, [1.0, 7.0). At level 6.0 after the session start this sends stage 9 and
     * then blocks reportMidEvent for the rest of the process.
     */
    public static void reportLowEvent(@NonNull String msg) {
        if (currentLevel < STAGE_1_0) return;
        if (currentLevel < STAGE_7_0 && lowLevelMidReported.compareAndSet(false, true)) {
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 9);
            addTimings(json);
            try {
                json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addExtraInfo(json);
            addEndTimings(json);
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
        }
    }

    /**
     * If reportSessionStart has not run, this only sets sessionStarted so the end can be replayed
     * later. Otherwise it sends stage 7 once, stamping lastEventTimeMillis first so later mid and
     * low events measure from here. It adds the session duration only if markSessionStart has run.
     */
    public static void reportSessionEnd() {
        if (!sessionActive.get()) {
            sessionStarted.set(true);
            return;
        }
        if (endReported.compareAndSet(false, true)) {
            lastEventTimeMillis = System.currentTimeMillis();
            JSONObject json = createEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 7);
            addNetworkType(json);
            try {
                if (sessionStartMillis > 0L) {
                    long duration = System.currentTimeMillis() - sessionStartMillis;
                    json.put(StringDecryptor.decrypt( new byte[]{}, new byte[]{}), duration);
                }
                addExtraInfo(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
            currentLevel = STAGE_7_0;
        }
    }

    /**
     * finishSession and finishSessionB both route here, so they share the deferral and once-only
     * rules of reportSessionEnd.
     */
    public static void finishSession() {
        finishSessionInternal();
    }

    public static void finishSessionB() {
        finishSessionInternal();
    }

    private static void finishSessionInternal() {
        reportSessionEnd();
    }

    /**
     * Reads AppSettings only on the first call; later calls return the cached value, which is
     * unboxed on return.
     */
    public static boolean isEnabled() {
        if (cachedFlag == null) {
            cachedFlag = AppSettings.getInstance().isValueUnset();
        }
        return cachedFlag;
    }

    /**
     * Sets the cache to FALSE rather than null, so isEnabled returns false from then on without
     * reading settings again.
     */
    public static void resetFlag() {
        cachedFlag = Boolean.FALSE;
    }

    /**
     * Returns a new builder on each call; nothing is sent until report.
     */
    public static ContentEvent forEvent(String eventName) {
        return new ContentEvent(eventName);
    }

    // A content-SDK event, with the fields of the content position it is about
    public static class ContentEvent {
        private final String eventName;
        private final JSONObject properties = new JSONObject();

        ContentEvent(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Writes six fields from config, while a null config leaves properties unchanged. With
         * org.json, a null field value removes that key instead of storing null.
         */
        public ContentEvent withConfig(com.yao.guang.content.base.model.ContentConfig config) {
            if (config != null) {
                try {
                    properties.put("content_source_id", config.sourceId);
                    properties.put("content_platform", config.platform);
                    properties.put("content_type", config.type);
                    properties.put("content_style", config.style);
                    properties.put("content_pos_id", config.contentPosId);
                    properties.put("content_pos_name", config.contentPosName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        /**
         * Exceptions, such as a null key, are printed and swallowed so the chain continues. A null
         * value removes the key.
         */
        public ContentEvent put(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Sends the current properties. Calling it again sends the same object, including anything
         * added since.
         */
        public void report() {
            AnalyticsReporter.trackEvent(eventName, properties);
        }
    }
}
