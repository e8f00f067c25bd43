package unnamed;

/** One episode entry of a drama's episode list. */
public class DramaEpisodeItem {
}
