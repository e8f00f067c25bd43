/*
 * Kotlin extension wrappers that delegate each call to the matching static method of java.lang
 * Integer, Long, Float or Double. They cover bit counts, rotations, raw bit conversions and
 * NaN/infinity checks. Each is inline, so call sites invoke the Java method directly.
 */
package unnamed

/**
 * Numeric helpers for bit manipulation and floating-point checks
 */

// Integer operations
inline fun Int.bitCount(): Int = Integer.bitCount(this)
/**
 * Keeps only the lowest set bit, so 12 (0b1100) gives 4 and 0 gives 0.
 */
inline fun Int.lowestOneBit(): Int = Integer.lowestOneBit(this)
/**
 * 12 gives 8, and a negative value gives Int.MIN_VALUE.
 */
inline fun Int.highestOneBit(): Int = Integer.highestOneBit(this)
/**
 * 1 gives 31 and 0 gives 32.
 */
inline fun Int.numberOfLeadingZeros(): Int = Integer.numberOfLeadingZeros(this)
inline fun Int.numberOfTrailingZeros(): Int = Integer.numberOfTrailingZeros(this)
/**
 * Only the low five bits of distance count, so rotating by 33 equals rotating by 1. 0x80000001
 * rotated left by 1 gives 3.
 */
inline fun Int.rotateLeft(distance: Int): Int = Integer.rotateLeft(this, distance)
inline fun Int.rotateRight(distance: Int): Int = Integer.rotateRight(this, distance)

// Long operations
inline fun Long.bitCount(): Int = java.lang.Long.bitCount(this)
inline fun Long.lowestOneBit(): Long = java.lang.Long.lowestOneBit(this)
inline fun Long.highestOneBit(): Long = java.lang.Long.highestOneBit(this)
/**
 * 1 gives 63 and 0 gives 64.
 */
inline fun Long.numberOfLeadingZeros(): Int = java.lang.Long.numberOfLeadingZeros(this)
inline fun Long.numberOfTrailingZeros(): Int = java.lang.Long.numberOfTrailingZeros(this)
/**
 * Only the low six bits of distance count.
 */
inline fun Long.rotateLeft(distance: Int): Long = java.lang.Long.rotateLeft(this, distance)
inline fun Long.rotateRight(distance: Int): Long = java.lang.Long.rotateRight(this, distance)

// Float operations
inline fun Float.Companion.intBitsToFloat(bits: Int): Float = java.lang.Float.intBitsToFloat(bits)
/**
 * Every NaN maps to one canonical bit pattern, while the raw variant keeps the NaN's own bits.
 */
inline fun Float.floatToIntBits(): Int = java.lang.Float.floatToIntBits(this)
inline fun Float.floatToRawIntBits(): Int = java.lang.Float.floatToRawIntBits(this)
/**
 * False for NaN and for both infinities.
 */
inline val Float.isFinite: Boolean get() = !java.lang.Float.isInfinite(this) && !java.lang.Float.isNaN(this)
inline val Float.isInfinite: Boolean get() = java.lang.Float.isInfinite(this)
inline val Float.isNaN: Boolean get() = java.lang.Float.isNaN(this)

// Double operations
inline fun Double.Companion.longBitsToDouble(bits: Long): Double = java.lang.Double.longBitsToDouble(bits)
inline fun Double.doubleToLongBits(): Long = java.lang.Double.doubleToLongBits(this)
/**
 * Like floatToRawIntBits, this keeps NaN payload bits that doubleToLongBits would canonicalize.
 */
inline fun Double.doubleToRawLongBits(): Long = java.lang.Double.doubleToRawLongBits(this)
inline val Double.isFinite: Boolean get() = !java.lang.Double.isInfinite(this) && !java.lang.Double.isNaN(this)
inline val Double.isInfinite: Boolean get() = java.lang.Double.isInfinite(this)
inline val Double.isNaN: Boolean get() = java.lang.Double.isNaN(this)
