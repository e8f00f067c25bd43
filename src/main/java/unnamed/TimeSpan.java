/*
 * Abstract base holding a start and an end time as public longs.
 */
package unnamed;

public abstract class TimeSpan {
    public long endTime;
    public long startTime;
}
