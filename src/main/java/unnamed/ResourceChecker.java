/*
 * Contract for checkers that match and prepare tasks and judge hosts against a Validator.
 */
package unnamed;

public interface ResourceChecker {
    boolean canHandle(BaseTask task);

    void prepare(BaseTask task);

    boolean isAllowed(String host, Validator verifyConfig);

    boolean hasPermission(String host, Validator verifyConfig);
}
