/*
 * Converts a protobuf ad-strategy file response into AdStrategyData and renders that data as a log
 * string. parseResponse maps each flash config to a StrategyEntry whose tables come from
 * parseGroups, which in turn fills each group's details through parseItems. Each address entry
 * goes through parseAddress and carries a URL but no tables. describe only reads the result,
 * counting and summarizing both lists. All methods are static and keep no state.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class AdStrategyParser {

    /**
     * Returns null, not an empty list, when there are no groups, so anything reading an entry's
     * tables must handle null.
     */
    private static ArrayList<AdStrategyData.StrategyItem> parseGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groups) {
        if (groups == null || groups.size() <= 0) {
            return null;
        }
        ArrayList<AdStrategyData.StrategyItem> items = new ArrayList<>();
        for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : groups) {
            AdStrategyData.StrategyItem item = new AdStrategyData.StrategyItem();
            item.setAbscissa(group.getAbscissa());
            // Bid prices are narrowed with an int cast before being stored.
            item.setBidPriceHigh((int) group.getBidPriceHigh());
            item.setBidPriceLow((int) group.getBidPriceLow());
            // Details are parsed per group, so a group with no details gets null details rather
            // than an empty list.
            item.setDetails(parseItems(group.getAutoStrategyDetailsList()));
            item.setAdPlatforms(group.getAdPlatformsList());
            items.add(item);
        }
        return items;
    }

    /**
     * Follows the same rule as parseGroups: a null or empty item list yields null.
     */
    private static ArrayList<AdStrategyData.StrategyDetail> parseItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        ArrayList<AdStrategyData.StrategyDetail> strategies = new ArrayList<>();

        for (AdAutoStrategyFileProto.AdAutoStrategyItem item : list) {
            AdStrategyData.StrategyDetail strategy = new AdStrategyData.StrategyDetail();
            strategy.setEcpmGapHigh((int) item.getEcpmGapHigh());
            strategy.setEcpmGapLow((int) item.getEcpmGapLow());
            strategy.setOrdinate(item.getOrdinate());
            strategy.setProbability(item.getProbability());
            strategies.add(strategy);
        }

        return strategies;
    }

    /**
     * Builds a fresh AdStrategyData and sets each list only when the response getter returns
     * non-null; otherwise that list is left as AdStrategyData initializes it.
     */
    public static AdStrategyData parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        AdStrategyData strategyData = new AdStrategyData();

        // 开屏位置
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> flash = response.getFlashList();
        if (flash != null) {
            ArrayList<AdStrategyData.StrategyEntry> flashEntryList = new ArrayList<>();
            strategyData.setFlashList(flashEntryList);

            for (AdAutoStrategyFileProto.AdAutoStrategyConfig config : flash) {
                AdStrategyData.StrategyEntry entry = new AdStrategyData.StrategyEntry();
                entry.setAutoStrategyId(config.getAutoStrategyId());
                entry.setAdPositionType(config.getAdPositionType());
                entry.setTables(parseGroups(config.getAdAutoStrategyTablesList()));
                flashEntryList.add(entry);
            }
        }

        List<AdAutoStrategyFileProto.AutoStrategyAddress> addrList = response.getAddrList();
        if (addrList != null) {
            ArrayList<AdStrategyData.StrategyEntry> addrEntryList = new ArrayList<>();
            strategyData.setAddrList(addrEntryList);
            for (AdAutoStrategyFileProto.AutoStrategyAddress address : addrList) {
                addrEntryList.add(parseAddress(address));
            }
        }

        return strategyData;
    }

    /**
     * Address entries explicitly get null tables, and the URL is what sets them apart from flash
     * entries.
     */
    private static AdStrategyData.StrategyEntry parseAddress(AdAutoStrategyFileProto.AutoStrategyAddress address) {
        AdStrategyData.StrategyEntry entry = new AdStrategyData.StrategyEntry();
        entry.setAutoStrategyId(address.getAutoStrategyId());
        entry.setAdPositionType(address.getAdPositionType());
        entry.setTables(null);
        entry.setUrl(address.getUrl());
        return entry;
    }

    /**
     * Missing lists count as zero. Example: flash entries with summaries a and b plus one address
     * entry with summary c give "策略配置列表总个数为：3, [开屏]策略个数为：2[a,b,], [远程]策略个数为：1[c,]". Each summary
     * keeps a trailing comma, and an empty list adds no brackets.
     */
    public static String describe(AdStrategyData strategyData) {
        ArrayList<AdStrategyData.StrategyEntry> startList = strategyData.getFlashList();
        ArrayList<AdStrategyData.StrategyEntry> addrList = strategyData.getAddrList();

        int startSize = startList != null ? startList.size() : 0;
        int addrSize = addrList != null ? addrList.size() : 0;
        int size = startSize + addrSize;

        StringBuilder sb = new StringBuilder();
        sb.append("策略配置列表总个数为：").append(size);
        sb.append(", [开屏]策略个数为：").append(startSize).append("");
        if (startSize > 0) {
            sb.append("[");
            for (AdStrategyData.StrategyEntry entry : startList) {
                sb.append(entry.summary()).append(",");
            }
            sb.append("]");
        }
        sb.append(", [远程]策略个数为：").append(addrSize).append("");
        if (addrSize > 0) {
            sb.append("[");
            for (AdStrategyData.StrategyEntry entry : addrList) {
                sb.append(entry.summary()).append(",");
            }
            sb.append("]");
        }
        return sb.toString();
    }
}
