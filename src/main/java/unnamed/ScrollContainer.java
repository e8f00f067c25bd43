package unnamed;

/** The refresh layout's side a refresh component is initialized with. */
public interface ScrollContainer {
}
