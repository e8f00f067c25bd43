package unnamed;

// An ad event listener that handles only the events it overrides
public abstract class AdEventAdapter implements AdEventListener {
}
