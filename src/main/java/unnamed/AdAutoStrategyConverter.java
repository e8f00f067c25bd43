/*
 * Turns a protobuf auto-strategy response into AdStrategyData and renders that data as a one-line
 * summary. convertResponse reads the response's two strategy lists and fills the flash list from
 * the first and the addr list from the second. Each strategy is built through the same chain: the
 * strategy calls convertTables, and each table calls convertDetails. buildDescription later reads
 * both lists back and joins each entry's summary. The methods keep no state, and every call builds
 * new lists.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class AdAutoStrategyConverter {
    /**
     * Returns null rather than an empty list when the source is null or empty, so a StrategyItem's
     * tables may be null. The bid prices are narrowed to int by a cast, which drops the fraction
     * of a floating value or the high bits of a long.
     */
    private static ArrayList<AdStrategyData.StrategyItem> convertTables(List<AdAutoStrategyProto.AdAutoStrategyTable> srcTables) {
        ArrayList<AdStrategyData.StrategyItem> tables = null;
        if (srcTables != null && srcTables.size() > 0) {
            tables = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable srcTable : srcTables) {
                AdStrategyData.StrategyItem strategyTable = new AdStrategyData.StrategyItem();
                strategyTable.setAbscissa(srcTable.getAbscissa());
                strategyTable.setBidPriceHigh((int) srcTable.getBidPriceHigh());
                strategyTable.setBidPriceLow((int) srcTable.getBidPriceLow());
                // The details follow the same rule as the tables: a table with no details gets
                // null here, not an empty list.
                strategyTable.setDetails(convertDetails(srcTable.getAutoStrategyDetailsList()));
                strategyTable.setAdPlatforms(srcTable.getAdPlatformsList());
                tables.add(strategyTable);
            }
        }
        return tables;
    }

    /**
     * Null or empty input gives null. Each ECPM gap is cast to int in the same way as the bid
     * prices, while the ordinate and the probability are copied unchanged.
     */
    private static ArrayList<AdStrategyData.StrategyDetail> convertDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> srcTables) {
        ArrayList<AdStrategyData.StrategyDetail> details = null;
        if (srcTables != null && srcTables.size() > 0) {
            details = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail srcDetail : srcTables) {
                AdStrategyData.StrategyDetail strategyDetail = new AdStrategyData.StrategyDetail();
                strategyDetail.setEcpmGapHigh((int) srcDetail.getEcpmGapHigh());
                strategyDetail.setEcpmGapLow((int) srcDetail.getEcpmGapLow());
                strategyDetail.setOrdinate(srcDetail.getOrdinate());
                strategyDetail.setProbability(srcDetail.getProbability());
                details.add(strategyDetail);
            }
        }
        return details;
    }

    /**
     * Each source list that is null leaves its field of data unset. A list that is present but
     * empty still sets an empty list, so a caller sees null only in the first case.
     */
    public static AdStrategyData convertResponse(AdAutoStrategyProto.AdAutoStrategyResponse strategies) {
        AdStrategyData data = new AdStrategyData();
        List<AdAutoStrategyProto.AdAutoStrategy> srcStrategies = strategies.getAutoStrategiesList();
        if (srcStrategies != null) {
            ArrayList<AdStrategyData.StrategyEntry> strategyItems = new ArrayList<>();
            // The list is attached before it is filled, and it is filled in place, so data holds
            // every entry once the loop ends.
            data.setFlashList(strategyItems);
            // Builds the same entry that convertStrategy builds: the id, the position type and the
            // tables, which may be null.
            for (AdAutoStrategyProto.AdAutoStrategy strategy : srcStrategies) {
                AdStrategyData.StrategyEntry strategyItem = new AdStrategyData.StrategyEntry();
                strategyItem.setAutoStrategyId(strategy.getAutoStrategyId());
                strategyItem.setAdPositionType(strategy.getAdPositionType());
                strategyItem.setTables(convertTables(strategy.getAdAutoStrategyTablesList()));
                strategyItems.add(strategyItem);
            }
        }

        // The second list goes to the addr list through convertStrategy. It never mixes with the
        // first list.
        List<AdAutoStrategyProto.AdAutoStrategy> srcStrategiesV2 = strategies.getAutoV2StrategiesList();
        if (srcStrategiesV2 != null) {
            ArrayList<AdStrategyData.StrategyEntry> strategyItems = new ArrayList<>();
            data.setAddrList(strategyItems);
            for (AdAutoStrategyProto.AdAutoStrategy strategy : srcStrategiesV2) {
                AdStrategyData.StrategyEntry strategyItem = convertStrategy(strategy);
                strategyItems.add(strategyItem);
            }
        }
        return data;
    }

    /**
     * Public so that a single proto strategy can be converted outside a full response. The tables
     * are null when the strategy has none.
     */
    public static AdStrategyData.StrategyEntry convertStrategy(AdAutoStrategyProto.AdAutoStrategy strategy) {
        AdStrategyData.StrategyEntry strategyItem = new AdStrategyData.StrategyEntry();
        strategyItem.setAutoStrategyId(strategy.getAutoStrategyId());
        strategyItem.setAdPositionType(strategy.getAdPositionType());
        strategyItem.setTables(convertTables(strategy.getAdAutoStrategyTablesList()));
        return strategyItem;
    }


    /**
     * The count adds both list sizes, with null counting as 0. For example, 2 flash entries and 3
     * addr entries give "配置列表个数为：5, [s1,s2,s3,s4,s5,]". Flash entries come first, and every
     * summary is followed by a comma, the last one included.
     */
    public static String buildDescription(AdStrategyData strategies) {
        ArrayList<AdStrategyData.StrategyEntry> srcStrategies = strategies.getFlashList();
        ArrayList<AdStrategyData.StrategyEntry> srcStrategiesV2 = strategies.getAddrList();
        StringBuilder str = new StringBuilder();
        List<AdStrategyData.StrategyEntry> sources = new ArrayList<>();
        int srcListSize = (srcStrategies != null) ? srcStrategies.size() : 0;
        if (srcListSize > 0) {
            sources.addAll(srcStrategies);
        }
        srcListSize += (srcStrategiesV2 != null) ? srcStrategiesV2.size() : 0;

        if (srcStrategiesV2 != null) {
            sources.addAll(srcStrategiesV2);
        }
        str.append("配置列表个数为：").append(srcListSize).append(", ");
        // With no entries the result is only the prefix, the count 0 and ", ", without brackets.
        if (srcListSize > 0) {
            str.append("[");
            for (AdStrategyData.StrategyEntry e : sources) {
                str.append(e.summary()).append(",");
            }
            str.append("]");
        }
        return str.toString();
    }
}
