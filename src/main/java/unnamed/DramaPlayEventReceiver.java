package unnamed;

/** Asks the player page to reload the user's movie tickets. */
public class DramaPlayEventReceiver {
}
