/*
 * Mutable pair of a long pointer and an int length.
 */
package unnamed;

public final class PointerLength {
    public long pointer;
    public int length;

    public PointerLength(long pointer, int length) {
        this.pointer = pointer;
        this.length = length;
    }
}
