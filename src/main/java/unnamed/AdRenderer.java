package unnamed;

// Renderer the ad layer hands to a view factory
public interface AdRenderer {
}
