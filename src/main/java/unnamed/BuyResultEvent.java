package unnamed;

/** Posted when the membership purchase page closes. */
public class BuyResultEvent {
}
