package unnamed;

// A service of the SDK that is looked up by its interface
public interface SdkLifecycle {
}
