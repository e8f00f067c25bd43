package unnamed;

// EventBus event the main activity subscribes to (sticky)
public class PlaybackEventHandler {
}
