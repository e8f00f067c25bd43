package unnamed;

/** Waits on the stop-operation / account-logout result, and on a cancelled logout. */
public interface OperationListener {
    void onResult(boolean isOperating);

    void onCancel();
}
