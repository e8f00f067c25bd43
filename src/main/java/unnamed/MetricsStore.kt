package unnamed

/** Storage of aggregated metrics, by group id. */
interface MetricsStore {
    fun clear()

    fun get(groupId: String): Metrics?

    fun getAll(): List<Metrics>

    fun insert(groupId: String, metrics: Metrics)

    fun findByName(name: String): List<Metrics>

    fun update(groupId: String, metrics: Metrics)
}

/** One aggregated metric, of a named group. */
class Metrics(@JvmField val groupName: String)

/** Receives the results of an aggregation. */
interface AggregationCallback

/** Records the values of one aggregated metric. */
interface MetricsTracker
