package unnamed;

import java.util.List;

/** One drama category of the home page (a heat type): its type, its name and its dramas. */
public class Drama {
    public int type;
    public String typeName;
    public List<DramaItem> items;

    public String getName() {
        return typeName;
    }

    public List<DramaItem> getDramaItems() {
        return items;
    }

    public List<DramaItem> getEpisodes() {
        return items;
    }
}
