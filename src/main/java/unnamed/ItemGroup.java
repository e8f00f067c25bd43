/*
 * Mutable holder grouping a title with a list of DramaEpisodeItem entries, both set and read only
 * through plain accessors.
 */
package unnamed;

import java.util.ArrayList;

public class ItemGroup {

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems.
     */
    public void setItems(ArrayList<DramaEpisodeItem> items) {
        this.items = items;
    }

    public ArrayList<DramaEpisodeItem> getItems() {
        return items;
    }

    private String title;
    private ArrayList<DramaEpisodeItem> items;

}
