package unnamed;

/** The app's A/B test values that the cloud's "abtest" command may change. */
public interface AbTestConfig {
    void putValue(String field, Object value);

    boolean shouldPersist();

    void persistValue(String spKey, Object value);

    RequestParams buildRequestParams();
}
