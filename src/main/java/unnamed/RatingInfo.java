package unnamed;

import java.util.Map;

// What a position's config request carries: the position, the session, the bidding kind, the strategy type,
// the cached ad's price and the highest bid eCPM of each source
public class RatingInfo {
    private final String unit;
    private final String description;
    private final int type;
    private final int rank;
    private final Double value;
    private final Map<String, Double> scores;

    public RatingInfo(String unit, String description, int type, int rank, Double value, Map<String, Double> scores) {
        this.unit = unit;
        this.description = description;
        this.type = type;
        this.rank = rank;
        this.value = value;
        this.scores = scores;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getRank() {
        return rank;
    }

    public Double getValue() {
        return value;
    }

    public Map<String, Double> getScores() {
        return scores;
    }
}
