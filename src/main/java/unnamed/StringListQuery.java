/*
 * Provider that returns a list of strings, given two long bounds and extra JSON parameters.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public interface StringListQuery extends Provider {
    List<String> fetchStrings(long start, long end, JSONObject extraParams);
}
