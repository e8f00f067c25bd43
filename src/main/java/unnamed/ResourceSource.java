/*
 * Joins ResourceSourceBase and ResourceSourceExtension into one type without adding members.
 */
package unnamed;

public interface ResourceSource
        extends ResourceSourceBase, ResourceSourceExtension {}
