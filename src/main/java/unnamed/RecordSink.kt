/*
 * Every callback has an empty default body, so an implementation overrides only what it records.
 */
package unnamed

import com.didichuxing.doraemonkit.kit.network.bean.NetworkRecord

interface RecordSink {

    fun recordFps(value: Float, filePath: String) {}
    
    fun recordCpu(value: Float, filePath: String) {}
    
    fun recordMemory(value: Float, filePath: String) {}
    
    fun recordNetwork(record: NetworkRecord) {}
}
