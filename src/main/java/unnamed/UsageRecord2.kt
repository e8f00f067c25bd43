package unnamed

/** Usage counts kept as JSON: today's, the total, and when last used. */
class UsageRecord2 {
    var dailyCount: Int = 0
    var totalCount: Int = 0
    var lastTimestamp: Long = 0L
}
