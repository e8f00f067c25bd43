package unnamed;

/** A cached server answer, parsed from its JSON. */
public class CacheData {
}
