package unnamed;

/** Answered once with the attribution result. */
public interface AttributionCallback {
    void onAttributionResult(AttributionResult result);
}
