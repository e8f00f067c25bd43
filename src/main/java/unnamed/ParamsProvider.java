package unnamed;

import java.util.Map;

// Something that hands out its request parameters as a map
public interface ParamsProvider {
    Map<String, String> toMap();
}
