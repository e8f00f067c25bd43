/*
 * Declares a source that supplies a list of names as strings.
 */
package unnamed;

import java.util.List;

public interface NameProvider {
    List<String> getNames();
}
