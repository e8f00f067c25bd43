/*
 * Keeps a process-wide set of string lists in SettingsStore and checks whether the current
 * CodeChecksum check digit appears in any of them. Each list property loads from storage on its
 * first read and writes each non-null value back. The hit methods pass one list to match, which
 * splits it and compares each entry with the digit as a string. isCache also reads a number from
 * the matching entry in versionBucket, and getBucket returns it. That result is cached in selected
 * for the life of the instance.
 */
package com.syvetor.drama.util

import android.text.TextUtils
import unnamed.CodeChecksum
import unnamed.SettingsStore
import unnamed.StringDecryptor

class UserGroupTestManager private constructor() {

    /**
     * Kept in memory only and starts as true. isAvailable and isInstanceAvailable both read it,
     * and setAvailable changes it.
     */
    private var instanceAvailable: Boolean = true
    /**
     * Every bucket property below works the same way. While the field is null, each read asks
     * SettingsStore again. Setting null clears only the field, so the next read reloads the stored
     * value.
     */
    var sessionBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getPendingValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setPendingValue(value)
            }
        }
    var tokenBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getTokenValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setTokenValue(value)
            }
        }
    var userBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getStoredValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setStoredValue(value)
            }
        }
    /**
     * Holds the result of isCache: null means not yet computed. Once it is true or false, isCache
     * returns it without reading versionBucket again, even if that list changes later. No member
     * of this class resets it.
     */
    private var selected: Boolean? = null
    var versionBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getSessionToken()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setSessionToken(value)
            }
        }
    var channelBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getRecordValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setRecordValue(value)
            }
        }
    var deviceBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getFallbackValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setFallbackValue(value)
            }
        }
    var uaBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getPrimaryValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setTertiaryValue(value)
            }
        }
    var packageBucket: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getSecondaryValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setSecondaryValue(value)
            }
        }
    /**
     * Only a successful isCache writes this.
     */
    private var bucket: Int? = null

    /**
     * Returns 30 until isCache has parsed a number from a matching entry.
     */
    fun getBucket(): Int {
        return bucket ?: 30
    }

    var cacheOsVersion: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getCacheValue()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setCacheValue(value)
            }
        }
    var deviceModel: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getLastTag()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setLastTag(value)
            }
        }
    var lastValue: String? = null
        get() {
            if (field == null) {
                field = SettingsStore.instance.getLastSeen()
            }
            return field
        }
        set(value) {
            field = value
            if (value != null) {
                SettingsStore.instance.setLastSeen(value)
            }
        }

    /**
     * lazy uses synchronized initialisation by default, so every caller shares one instance.
     */
    companion object {
        // 延迟初始化的单例
        private val userGroupTestManager: Lazy<UserGroupTestManager> = lazy { UserGroupTestManager() }

        // 访问单例
        fun getInstance(): UserGroupTestManager = userGroupTestManager.value
    }

    fun isSessionHit(): Boolean = match(this.sessionBucket)

    /**
     * A null or empty versionBucket caches false. Otherwise each entry is split into parts, and
     * its first part is compared with the check digit.
     */
    fun isCache(): Boolean {
        // 已计算过则直接返回缓存结果
        selected?.let { return it }
        val uid = this.versionBucket ?: run {
            this.selected = false
            return false
        }
        if (uid.isEmpty()) {
            this.selected = false
            return false
        }

        // The digit is turned into a string so it can be compared exactly with the text parts.
        val suid = CodeChecksum.getCheckDigit().toString()
        val unzip = uid.split(*emptyArray<String>())

        for (s in unzip) {
            val checkSplit = s.split(*emptyArray<String>())
            // Entries with fewer than two parts carry no bucket number and are skipped.
            if (checkSplit.size <= 1) continue
            if (suid == checkSplit[0]) {
                // If the second part is not a valid Int, toInt throws and the loop moves to the
                // next entry. Only a later success keeps the result true. For example, with check
                // digit 7, an entry that splits into "7" and "45" sets bucket to 45 and returns
                // true.
                try {
                    selected = true
                    this.bucket = checkSplit[1].toInt()
                    return true
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
        // Reached when no entry matches or none parses, so false is cached.
        selected = false
        return false
    }

    fun isOsVersionHit(): Boolean = match(this.cacheOsVersion)

    /**
     * This method and the next four just forward to other checks or to the availability flag.
     */
    fun checkGroupMatch(): Boolean = isCache()

    fun isAnyMatch(): Boolean = isAnyHit()

    fun isSessionMatch(): Boolean = isSessionHit()

    fun isAvailable(): Boolean = instanceAvailable

    fun isInstanceAvailable(): Boolean = instanceAvailable

    fun setAvailable(available: Boolean) {
        instanceAvailable = available
    }

    /**
     * Returns a constant and reads no state.
     */
    fun isSupported(): Boolean = true

    fun isNetTypeHit(): Boolean = match(this.deviceModel)

    fun isPackageHit(): Boolean = match(this.packageBucket)

    /**
     * Checks deviceModel, then packageBucket, then sessionBucket, then tokenBucket, and stops at
     * the first hit. Later lists are not loaded from storage if an earlier one matches.
     */
    fun isAnyHit(): Boolean {
        return isNetTypeHit()
                || isPackageHit()
                || isSessionHit()
                || isTokenHit()
    }

    fun isDeviceIdHit(): Boolean = match(this.channelBucket)

    fun isUserSegmentHit(): Boolean = match(this.userBucket)

    fun isDeviceModelHit(): Boolean = match(this.deviceBucket)

    fun isTokenHit(): Boolean = match(this.tokenBucket)

    fun isUaHit(): Boolean = match(this.uaBucket)

    /**
     * Null or empty input gives false. The value is split using the decrypted text as a regex,
     * trailing empty parts are dropped, and each part must equal the digit exactly. With digit 12,
     * parts "3" and "12" give true, but digit 1 gives false because partial matches do not count.
     */
    private fun match(value: String?): Boolean {
        if (value == null) return false
        if (TextUtils.isEmpty(value)) return false
        // Unlike isCache, this is computed again on every call and nothing is cached.
        val suid = CodeChecksum.getCheckDigit().toString()
        try {
            val splitArray = value.split(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (s in splitArray) {
                if (suid == s) return true
            }
        } catch (e: Exception) {
            // ignore
        }
        return false
    }
}
