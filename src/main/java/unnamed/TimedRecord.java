/*
 * Abstract base holding four public long timing fields for subclasses to fill; it adds no
 * behavior.
 */
package unnamed;

public abstract class TimedRecord {
    public long startTime;
    public long endTime;
    public long timestamp;
    public long durationMillis;
}
