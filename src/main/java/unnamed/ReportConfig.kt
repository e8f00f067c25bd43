/*
 * Mutable report settings that default to enabled, level 1 and empty strings.
 */
package unnamed

class ReportConfig {
    var enabled: Boolean = true
    var level: Int = 1
    var name: String = ""
    var title: String? = ""
    var subtitle: String? = ""
    var header: String? = ""
    var footer: String? = ""
}
