package unnamed;

/** Asks the balance views to reload the user's balance. */
public class BalanceRefreshEvent {
}
