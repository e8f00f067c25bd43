/*
 * Pairs an episode list with an ItemGroup config; setters keep the passed references as they are,
 * and both fields stay null until set.
 */
package unnamed;

import java.util.ArrayList;

public class DramaPlayState {
    private ArrayList<DramaEpisodeItem> items;
    private ItemGroup config;

    public ArrayList<DramaEpisodeItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<DramaEpisodeItem> items) {
        this.items = items;
    }

    public void setConfig(ItemGroup config) {
        this.config = config;
    }

    public ItemGroup getConfig() {
        return config;
    }

}
