package unnamed;

/** Marks the constructor a singleton's holder calls. */
public final class SingletonToken {

    private SingletonToken() {
    }
}
