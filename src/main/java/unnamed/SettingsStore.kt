/*
 * Keeps app preferences, usage counters and per-drama playback records in three named key-value
 * stores obtained from KeyValueStore. Store and key names are decoded once by StringDecryptor when
 * the object initializes. Strings, booleans, ints and longs are written and read directly. The
 * usage records and a string list are serialized to JSON with fastjson and parsed back, and a
 * failed parse reads as null or an empty list. Each method fetches its store again on every call,
 * and the calls that check for a missing store write nothing or return a default.
 */
package unnamed

import android.text.TextUtils
import android.text.format.DateUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.date.DateStyle
import java.util.Date

object SettingsStore {
    /**
     * Lets Java callers read the singleton as a static field instead of through INSTANCE.
     */
    @JvmField
    val instance: SettingsStore = this
    /**
     * Every name below is produced by StringDecryptor.decrypt during object initialization, so
     * changing the decryptor changes where every value is stored. mainStoreName, settingsStoreName
     * and recordStoreName select stores, and the rest select keys inside them.
     */
    private val mainStoreName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val dailyUsageKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val usageRecordKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val settingsStoreName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val cacheValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val fallbackValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val pendingValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val sessionTokenKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val lastSeenKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val lastTimestampKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val recordStoreName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Prepended to the caller's key, giving one long counter in the main store for each distinct
     * key string.
     */
    private val counterKeyPrefix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val stringListKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val lastDateKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val expiryTimeKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val versionKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val lastTagKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val secondaryValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val tokenValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val storedValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val tertiaryValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val adEnabledKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val signatureKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val recordValueKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val launchCountKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Serializes the whole DailyUsage object to one JSON string and replaces the previous one.
     * Nothing is written when no main store is returned.
     */
    private fun saveDailyUsage(usage: DailyUsage) {
        val mmkv = KeyValueStore.getInstance().getMmkv(mainStoreName) ?: return
        mmkv.encode(dailyUsageKey, JSON.toJSONString(usage))
    }

    /**
     * Returns null when the store is missing, nothing is stored, or fastjson throws while parsing,
     * so callers treat an unreadable record like a first run.
     */
    private fun loadUsageRecord(): UsageRecord2? {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.let {
            try {
                val json = it.decodeString(usageRecordKey, "")
                if (!TextUtils.isEmpty(json)) {
                    return JSON.parseObject(json, UsageRecord2::class.java)
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    private fun saveUsageRecord(record: UsageRecord2) {
        val mmkv = KeyValueStore.getInstance().getMmkv(mainStoreName) ?: return
        mmkv.encode(usageRecordKey, JSON.toJSONString(record))
    }

    /**
     * Getters in this style pass null as the default, so an unset key and a missing store both
     * read as null.
     */
    fun getPendingValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(pendingValueKey, null)

    fun getTokenValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(tokenValueKey, null)

    /**
     * Same contract as loadUsageRecord, but for DailyUsage under dailyUsageKey; any exception is
     * swallowed and null is returned.
     */
    fun loadDailyUsage(): DailyUsage? {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.let {
            try {
                val json = it.decodeString(dailyUsageKey, "")
                if (!TextUtils.isEmpty(json)) {
                    return JSON.parseObject(json, DailyUsage::class.java)
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    fun getSecondaryValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(secondaryValueKey, null)

    /**
     * Reads the key that setTertiaryValue writes.
     */
    fun getPrimaryValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(tertiaryValueKey, null)

    fun getStoredValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(storedValueKey, null)

    fun setStoredValue(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(storedValueKey, value)
    }

    /**
     * Parsing is skipped for an empty stored string, and a parse error or a missing store returns
     * an empty list rather than null.
     */
    fun loadStringList(): List<String> {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.let {
            val json = it.decodeString(stringListKey, "")
            if (!TextUtils.isEmpty(json)) {
                try {
                    return JSON.parseArray(json, String::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return emptyList<String>()
    }

    /**
     * Zero means no expiry was stored. In that case resetExpiry saves now plus one hour
     * (60*60*1000 = 3,600,000 ms), and the returned value comes from a second clock read made
     * after that save.
     */
    fun getExpiryTime(): Long {
        var time = KeyValueStore.getInstance().getMmkv(mainStoreName)?.decodeLong(expiryTimeKey, 0L) ?: 0L
        if (time == 0L) {
            resetExpiry()
            time = System.currentTimeMillis() + (60 * 60 * 1000)
        }
        return time
    }

    /**
     * Returns the daily count of the last saved record without checking its timestamp, so a count
     * from an earlier day is returned unchanged until incrementUsage runs again.
     */
    fun getUsageCount(): Int {
        val record = loadUsageRecord()
        return record?.dailyCount ?: 0
    }

    fun setAdEnabled(value: Boolean) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(adEnabledKey, value)
    }

    fun setRecordValue(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(recordValueKey, value)
    }

    fun resetLaunchCount() {
        KeyValueStore.getInstance().getMmkv(mainStoreName).encode(launchCountKey, 0)
    }

    fun getCacheValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(cacheValueKey, null)

    fun setLastSeen(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(lastSeenKey, value)
    }

    fun setLastTag(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(lastTagKey, value)
    }

    fun setCacheValue(value: String) {
        KeyValueStore.getInstance().getMmkv(settingsStoreName)?.encode(cacheValueKey, value)
    }

    fun saveStringList(list: List<String>) {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.encode(stringListKey, JSON.toJSONString(list))
    }

    /**
     * Sets the expiry one hour ahead: with the clock at 1,000,000 ms it stores 4,600,000.
     */
    fun resetExpiry() {
        setExpiryTime(System.currentTimeMillis() + (60 * 60 * 1000))
    }

    fun setSecondaryValue(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(secondaryValueKey, value)
    }

    fun setTertiaryValue(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(tertiaryValueKey, value)
    }

    fun setExpiryTime(value: Long) {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.encode(expiryTimeKey, value)
    }

    fun getSessionToken(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(sessionTokenKey, null)

    fun getLastTag(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(lastTagKey, null)

    fun getLaunchCount(): Int = KeyValueStore.getInstance().getMmkv(mainStoreName)?.decodeInt(launchCountKey, 0) ?: 0

    /**
     * Checks whether the stored signature contains the app's current one, using
     * StringCompat.contains; a containing value counts as unchanged. With no store it reports a
     * change. Before saveSignature has run, the stored value read here is the default "".
     */
    fun isSignatureChanged(): Boolean {
        KeyValueStore.getInstance().getMmkv(settingsStoreName)?.let {
            val current = DeviceParamsBuilder.getSignature(AppHelper.getApplication())
            val stored = it.decodeString(signatureKey, "")
            return !StringCompat.contains(stored, current)
        }
        return true
    }

    fun setTokenValue(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(tokenValueKey, value)
    }

    fun setLastTimestamp(value: Long) {
        val mmkv = KeyValueStore.getInstance().getMmkv(mainStoreName) ?: return
        mmkv.encode(lastTimestampKey, value)
    }

    /**
     * The daily count restarts at 1 when DateUtils.isToday rejects the last timestamp and
     * otherwise grows by one, while the total always grows. Example: stored daily 3, total 10,
     * last use yesterday gives daily 1, total 11. A new DailyUsage is used when nothing loads.
     */
    fun recordDailyUsage() {
        val usage = loadDailyUsage() ?: DailyUsage()
        val daily = usage.dailyCount
        val total = usage.totalCount
        usage.dailyCount = if (DateUtils.isToday(usage.lastTimestamp)) daily + 1 else 1
        usage.totalCount = total + 1
        usage.lastTimestamp = System.currentTimeMillis()
        saveDailyUsage(usage)
    }

    fun setSessionToken(value: String) {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(sessionTokenKey, value)
    }

    fun setVersion(value: String) {
        KeyValueStore.getInstance().getMmkv(settingsStoreName)?.encode(versionKey, value)
    }

    fun getFallbackValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(fallbackValueKey, null)

    /**
     * Reads with a default of 0 and writes back the value plus one; a missing store leaves the
     * count as it was.
     */
    fun incrementLaunchCount() {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.let {
            it.encode(launchCountKey, it.decodeInt(launchCountKey, 0) + 1)
        }
    }

    /**
     * Stores the signature that isSignatureChanged later compares against.
     */
    fun saveSignature() {
        val mmkv = KeyValueStore.getInstance().getMmkv(settingsStoreName) ?: return
        mmkv.encode(signatureKey, DeviceParamsBuilder.getSignature(AppHelper.getApplication()))
    }

    /**
     * True only if saveLastDate stored a string equal to today's date formatted in the same
     * YYYY_MM_DD style.
     */
    fun isToday(): Boolean {
        val last = getLastDate()
        val today = DateFormatter.format(Date(), DateStyle.YYYY_MM_DD)
        return today == last
    }

    fun getLastSeen(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(lastSeenKey, null)

    fun getVersion(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(versionKey, null)

    fun getLastDate(): String? = KeyValueStore.getInstance().getMmkv(mainStoreName)?.decodeString(lastDateKey, null)

    /**
     * A missing store or an unset key yields 0.
     */
    fun getCounter(key: String): Long {
        return KeyValueStore.getInstance().getMmkv(mainStoreName)?.decodeLong(counterKeyPrefix + key, 0L) ?: 0L
    }

    /**
     * Defaults to true when the key is unset, and returns null only when no store is returned.
     */
    fun isAdEnabled(): Boolean? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeBool(adEnabledKey, true)

    /**
     * Same day-rollover rule as recordDailyUsage, applied to UsageRecord2 under usageRecordKey.
     * The two records are stored and counted separately.
     */
    fun incrementUsage() {
        val record = loadUsageRecord() ?: UsageRecord2()
        val daily = record.dailyCount
        val total = record.totalCount
        record.dailyCount = if (DateUtils.isToday(record.lastTimestamp)) daily + 1 else 1
        record.totalCount = total + 1
        record.lastTimestamp = System.currentTimeMillis()
        saveUsageRecord(record)
    }

    // Stores the current episode together with the timestamp, keyed by drama id.
    fun saveRecordTimestamp(data: DramaItem?, timestamp: Long) {
        // Nothing is written without a store or a drama. The value is "episode,timestamp", e.g.
        // episode 5 at 1700 gives "5,1700", which getRecordTimestamp splits at the comma.
        val mmkv = KeyValueStore.getInstance().getMmkv(recordStoreName) ?: return
        val drama = data?.dpDrama ?: return
        mmkv.encode(drama.dramaId.toString(), drama.currentEpisode.toString() + "," + timestamp)
    }

    fun setPendingValue(value: String) {
        KeyValueStore.getInstance().getMmkv(settingsStoreName)?.encode(pendingValueKey, value)
    }

    /**
     * Reads through getCounter, which fetches the store again, then writes the incremented long
     * under the prefixed key; e.g. key "a" at 2 becomes 3.
     */
    fun incrementCounter(key: String) {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.let {
            val current = getCounter(key)
            it.encode(counterKeyPrefix + key, current + 1)
        }
    }

    /**
     * Stores today's date in the YYYY_MM_DD style that isToday compares against.
     */
    fun saveLastDate() {
        KeyValueStore.getInstance().getMmkv(mainStoreName)?.encode(lastDateKey, DateFormatter.format(Date(), DateStyle.YYYY_MM_DD))
    }

    fun getRecordValue(): String? = KeyValueStore.getInstance().getMmkv(settingsStoreName)?.decodeString(recordValueKey, null)

    fun setFallbackValue(value: String) {
        KeyValueStore.getInstance().getMmkv(settingsStoreName)?.encode(fallbackValueKey, value)
    }

    /**
     * Falls back to the current time rather than 0 when nothing is stored, so the time elapsed
     * since this value is near zero on first use.
     */
    fun getLastTimestamp(): Long = KeyValueStore.getInstance().getMmkv(mainStoreName)?.decodeLong(lastTimestampKey, System.currentTimeMillis()) ?: System.currentTimeMillis()

    /**
     * Returns the saved timestamp only while the stored episode matches the drama's current
     * episode. E.g. stored "5,1700" with current episode 5 returns 1700, and with episode 6
     * returns 0. A missing store, drama or value also gives 0.
     */
    fun getRecordTimestamp(data: DramaItem?): Long {
        val mmkv = KeyValueStore.getInstance().getMmkv(recordStoreName) ?: return 0L
        val drama = data?.dpDrama ?: return 0L
        val json = mmkv.decodeString(drama.dramaId.toString(), "")
        if (!TextUtils.isEmpty(json) && json != null) {
            val parts = json.split(",")
            // split always yields at least one part, so parts[0] exists; an absent or non-numeric
            // second part throws inside the try, which then returns 0.
            if (parts[0] == drama.currentEpisode.toString()) {
                try {
                    return parts[1].toString().toLong()
                } catch (e: Exception) {
                    return 0L
                }
            }
        }
        return 0L
    }
}
