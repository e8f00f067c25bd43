/*
 * Keeps Metrics in memory with one entry per group id; insert and update both replace any earlier
 * entry for that id.
 */
package unnamed

class MetricsCache : MetricsStore {
    private val cache = HashMap<String, Metrics>()

    override fun clear() {
        cache.clear()
    }

    override fun get(groupId: String): Metrics? {
        return cache.get(groupId)
    }

    /**
     * Returns a new list, so later inserts or clears do not change it.
     */
    override fun getAll(): List<Metrics> {
        return cache.values.toList()
    }

    override fun insert(groupId: String, metrics: Metrics) {
        // 直接覆盖已有记录
        cache.put(groupId, metrics)
    }

    override fun findByName(name: String): List<Metrics> {
        return cache
            .values
            .filter { it.groupName == name }
    }

    override fun update(groupId: String, metrics: Metrics) {
        // 与insert相同，覆盖写入
        insert(groupId, metrics)
    }
}
