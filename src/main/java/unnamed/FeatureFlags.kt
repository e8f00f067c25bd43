/*
 * Holds thirteen mutable on/off flags, all false by default, plus one method that switches a fixed
 * subset of them on.
 */
package unnamed

/**
 * As a data class, equality and hashCode cover all thirteen flags, so changing any flag changes
 * both.
 */
data class FeatureFlags(
    var verbose: Boolean = false,
    var strict: Boolean = false,
    var compact: Boolean = false,
    var visible: Boolean = false,
    var locked: Boolean = false,
    var ready: Boolean = false,
    var cached: Boolean = false,
    var silent: Boolean = false,
    var active: Boolean = false,
    var paused: Boolean = false,
    var hidden: Boolean = false,
    var closed: Boolean = false,
    var muted: Boolean = false,
) {
    /**
     * Sets only verbose, locked, ready and cached to true; every other flag keeps its current
     * value rather than being reset to false.
     */
    fun enableDefaults() {
        verbose = true
        locked = true
        ready = true
        cached = true
    }
}
