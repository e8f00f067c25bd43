/*
 * Holds one cached string value under a key, along with a priority and an absolute expiry time in
 * milliseconds that decides whether the entry can still be used.
 */
package unnamed;

public class CacheEntry {

    public String key;
    public String value;
    public int priority;
    public long expireTime;

    public CacheEntry(String key) {
        this.key = key;
    }

    public void expire() {
        this.expireTime = 0;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The entry is valid only while expireTime is strictly later than the current clock. A new
     * entry (expireTime 0) or one passed through expire() is never valid.
     */
    public boolean isValid() {
        final long now = System.currentTimeMillis();
        return this.expireTime > now;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
