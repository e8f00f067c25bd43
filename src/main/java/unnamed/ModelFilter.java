/*
 * Declares a single predicate that decides whether a CloudMessage is accepted.
 */
package unnamed;

public interface ModelFilter {
    boolean accept(CloudMessage input);
}
