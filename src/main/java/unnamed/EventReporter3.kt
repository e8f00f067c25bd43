/*
 * Builds JSON events from a type string, a numeric code and the current EventReporter.isEnabled()
 * value, and hands each one to AnalyticsReporter.trackEvent. Start, stop and install events are
 * sent at most once per process, each guarded by an AtomicBoolean compareAndSet. Progress, flag
 * and state events are sent on every call.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

object EventReporter3 {
    private val pauseSent = AtomicBoolean(false)
    private val installSent = AtomicBoolean(false)
    private val startSent = AtomicBoolean(false)
    private val stopSent = AtomicBoolean(false)

    /**
     * On a JSONException the stack trace is printed and the partly filled object is still
     * returned, so callers never see the exception.
     */
    private fun buildEvent(eventType: String, eventCode: Int): JSONObject {
        val event = JSONObject()
        try {
            event.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventType)
            event.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), eventCode)
            event.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), EventReporter.isEnabled())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return event
    }

    fun reportStart(payload: String) {
        // compareAndSet flips false to true only for the first caller, even under concurrent
        // calls, so every later call skips sending.
        if (pauseSent.compareAndSet(false, true)) {
            val event = buildEvent(payload, 2)
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
        }
    }

    fun reportStop(payload: String) {
        if (stopSent.compareAndSet(false, true)) {
            val event = buildEvent(payload, 3)
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
        }
    }

    fun reportInstall() {
        if (installSent.compareAndSet(false, true)) {
            val event = buildEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1)
            AnalyticsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
        }
    }

    fun reportProgress(progress: Int) {
        // Uses code 5, and appends progress to a fixed prefix; for example, 40 gives the prefix
        // followed by "40".
        val event = buildEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + progress, 5)
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
    }

    fun reportFlag(tag: Int, flag: Boolean) {
        // Uses code 4; the type string is tag, then a fixed separator, then one of two fixed
        // strings chosen by flag.
        val event = buildEvent("$tag" + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + if (flag) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) else StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 4)
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
    }

    fun reportState(tag: Int, status: Boolean, host: Boolean, external: Boolean) {
        // Uses code 6; for example, tag 7 with true, false, true gives "7", then the separator,
        // then "true_false_true".
        val event = buildEvent("$tag" + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + status + "_" + host + "_" + external, 6)
        AnalyticsReporter.trackEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), event)
    }
}
