/*
 * A callback that receives a remaining-time value on each tick.
 */
package unnamed;

public interface TickListener {

    void onTick(final long remainingTime);
}
