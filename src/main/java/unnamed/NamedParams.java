/*
 * Pairs a name with a parameter map. The map is kept as passed, so later changes the caller makes
 * to it show through getParams.
 */
package unnamed;

import java.util.Map;

public class NamedParams {
    private final Map<String, String> params;
    private final String name;

    public NamedParams(String str, Map<String, String> map) {
        this.name = str;
        this.params = map;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public String getName() {
        return this.name;
    }
}
