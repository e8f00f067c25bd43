package unnamed;

/** An activity's listener on the stop-operation / account-logout state, bound with that activity. */
public interface OperationCallback extends OperationListener {
}
