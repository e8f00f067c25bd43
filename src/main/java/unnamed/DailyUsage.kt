package unnamed

/** How often the app was used: today, in total, and when last. */
class DailyUsage {
    var dailyCount: Int = 0
    var totalCount: Int = 0
    var lastTimestamp: Long = 0L
}
