/*
 * Declares a metrics aggregator: callbacks are registered, then per-metric trackers are created
 * from a name, combined aggregation types, optional dimensions and optional value intervals.
 */
package unnamed

import android.os.Looper
import com.bytedance.applog.aggregation.AggregationImpl

interface Aggregation {
    companion object {

        /**
         * Each type is one bit, so types combine with or; TYPE_COUNTER or TYPE_TIMER gives 0x09.
         */
        const val TYPE_COUNTER = 0x01
        const val TYPE_SUM = 0x02
        const val TYPE_SET = 0x04
        const val TYPE_TIMER = 0x08
        const val TYPE_GAUGE = 0x10

        @JvmOverloads
        fun newAggregation(cache: MetricsStore, looper: Looper? = null): Aggregation {
            return AggregationImpl(cache, looper)
        }
    }

    /**
     * 注册回调列表
     */
    fun registerCallback(callback: AggregationCallback)

    /**
     * 创建统计接口
     * @param metricsName 统计名
     * @param types 统计类型
     * @param dimensions 统计维度列表
     * @param interval 数值离散化统计区间
     */
    fun createMetricsAggregation(metricsName: String, types: Int, dimensions: List<String>?, interval: List<Number>?): MetricsTracker
}
