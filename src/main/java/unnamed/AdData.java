package unnamed;

// Content of a loaded ad
public class AdData {
}
