package unnamed;

import java.util.List;

/** Two id lists the server recommends (everyone watches / guess you like). */
public class ResponseLists {
    public List<String> ids;
    public List<String> names;
}
