/*
 * Declares two private inline MutableMap helpers: one removes an entry only when the key maps to
 * the given value, one reads with a fallback.
 */
package unnamed

@SinceKotlin("1.2")
private inline fun <K, V> MutableMap<out K, out V>.removeEntryIfValue(key: K, value: V): Boolean {
    return (this as MutableMap<K, V>).remove(key, value)
}

@SinceKotlin("1.2")
private inline fun <K, V> MutableMap<K, V>.getOrDefaultValue(key: K,
                                                             value: V): V {
    return getOrDefault(key, value)
}
