package unnamed;

/** The view that hosts a web page; JS bridge objects receive it when they are attached. */
public interface InjectJsContainer {
}
