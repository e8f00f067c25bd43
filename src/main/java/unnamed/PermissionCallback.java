package unnamed;

/** A pending permission request shown with its rationale: go on asking, or give up. */
public interface PermissionCallback {
    void proceed();

    void cancel();
}
