package unnamed;

/** The outcome of a DataCenter load, handed to a waiting callback. */
public class LoadResult {
}
