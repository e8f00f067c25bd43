package unnamed

/**
 * Utilities for working with unsigned arrays.
 */
class UnsignedArrayUtils private constructor()
