package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动策略配置：开屏策略列表（带策略表）和远程策略地址列表（表需按地址下载）
 */
public class AdStrategyData {

    private ArrayList<StrategyEntry> flashList;
    private ArrayList<StrategyEntry> addrList;

    public ArrayList<StrategyEntry> getFlashList() {
        return flashList;
    }

    public void setFlashList(ArrayList<StrategyEntry> flashList) {
        this.flashList = flashList;
    }

    public ArrayList<StrategyEntry> getAddrList() {
        return addrList;
    }

    public void setAddrList(ArrayList<StrategyEntry> addrList) {
        this.addrList = addrList;
    }

    /**
     * 一个策略：策略id、广告位类型、策略表，远程策略另有下载地址
     */
    public static class StrategyEntry {
        private String autoStrategyId;
        private int adPositionType;
        private ArrayList<StrategyItem> tables;
        private String url;

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public ArrayList<StrategyItem> getTables() {
            return tables;
        }

        public void setTables(ArrayList<StrategyItem> tables) {
            this.tables = tables;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String summary() {
            return "{" + autoStrategyId + ", " + adPositionType + ", " + (tables != null ? tables.size() : 0) + "}";
        }
    }

    /**
     * 策略表的一行：横坐标、出价区间、明细、广告平台
     */
    public static class StrategyItem {
        private int abscissa;
        private int bidPriceHigh;
        private int bidPriceLow;
        private ArrayList<StrategyDetail> details;
        private List<String> adPlatforms;

        public int getAbscissa() {
            return abscissa;
        }

        public void setAbscissa(int abscissa) {
            this.abscissa = abscissa;
        }

        public int getBidPriceHigh() {
            return bidPriceHigh;
        }

        public void setBidPriceHigh(int bidPriceHigh) {
            this.bidPriceHigh = bidPriceHigh;
        }

        public int getBidPriceLow() {
            return bidPriceLow;
        }

        public void setBidPriceLow(int bidPriceLow) {
            this.bidPriceLow = bidPriceLow;
        }

        public ArrayList<StrategyDetail> getDetails() {
            return details;
        }

        public void setDetails(ArrayList<StrategyDetail> details) {
            this.details = details;
        }

        public List<String> getAdPlatforms() {
            return adPlatforms;
        }

        public void setAdPlatforms(List<String> adPlatforms) {
            this.adPlatforms = adPlatforms;
        }
    }

    /**
     * 策略明细：ecpm差距区间、纵坐标、概率
     */
    public static class StrategyDetail {
        private int ecpmGapHigh;
        private int ecpmGapLow;
        private int ordinate;
        private double probability;

        public int getEcpmGapHigh() {
            return ecpmGapHigh;
        }

        public void setEcpmGapHigh(int ecpmGapHigh) {
            this.ecpmGapHigh = ecpmGapHigh;
        }

        public int getEcpmGapLow() {
            return ecpmGapLow;
        }

        public void setEcpmGapLow(int ecpmGapLow) {
            this.ecpmGapLow = ecpmGapLow;
        }

        public int getOrdinate() {
            return ordinate;
        }

        public void setOrdinate(int ordinate) {
            this.ordinate = ordinate;
        }

        public double getProbability() {
            return probability;
        }

        public void setProbability(double probability) {
            this.probability = probability;
        }
    }
}
