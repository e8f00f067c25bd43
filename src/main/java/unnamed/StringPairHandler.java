/*
 * Extends Provider with a single callback that receives a key and a value, both strings.
 */
package unnamed;

public interface StringPairHandler extends Provider {
    void onEntry(String key, String value);
}
