package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;

import java.util.Map;

// What a loaded ad is worth: its source, price (eCPM), floor level and kind
public class PriceQuote {
    private String id;
    private String sourceName;
    private double price;
    private int level;
    private Map<String, Object> extra;
    private String title;
    private AInfoAdSourceType adSourceType;

    // the id of the ad's slot
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getEcpm() {
        return price;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AInfoAdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(AInfoAdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public AInfoAdSourceType getSourceType() {
        return adSourceType;
    }
}
