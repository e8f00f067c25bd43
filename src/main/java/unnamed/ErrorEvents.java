package unnamed;

/** Base of the refresh header/footer components. */
public interface ErrorEvents {
}
