/*
 * Declares one operation, running a no-argument block asynchronously.
 */
package unnamed

interface TaskRunner {
    fun runAsync(block: () -> Unit)
}
