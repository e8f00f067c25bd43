/*
 * Decides whether a floor price is high enough to win, using reward-video statistics read from
 * DramaCacheStore. It first finds the finish-count range that holds the current
 * rewardVideoFinishCount and accepts if the price reaches that range's ecpm. Otherwise it averages
 * the trailing threshold.count entries of the stored ecpm history and scales the average by
 * threshold.ratio and a decrypted factor. It accepts if the price reaches that result. Parse and
 * arithmetic errors never escape; each one only ends the step that raised it.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * 是否当前ecpm能赢了
 */
public class BidValidator {


    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Returns false when no config is stored, when neither test passes, or when toFloorPrice is
     * not a number.
     */
    public static boolean checkPrice(List<AdVideoStats> finishPriceRange, Threshold threshold, String toFloorPrice) {

// 首先判断看完触发次数是不是满足配置的范围  如果满足 那么需要判断当前价格是否不小于固定价格  如果满足直接返回true，否则需要由统计价格进行计算得到判断价格，然后与当前传入的价格比较

        if (DebugConfig.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (finishPriceRange != null) {
                finishPriceRange.toString();
            }
            if (threshold != null) {
                threshold.toString();
            }
        }

        AdStats config = DramaCacheStore.readConfig();

        if (config != null) {

            String configInfo = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + config.toString();

            if (finishPriceRange != null) {
                long rewardVideoPlayFinishCount = config.rewardVideoFinishCount;
                for (AdVideoStats range : finishPriceRange) {
                    // Both range ends are inclusive: a count of 5 matches the range 5..10.
                    if (range.startVideoTimes <= rewardVideoPlayFinishCount && rewardVideoPlayFinishCount <= range.endVideoTimes) {
                        if (DebugConfig.isDebug()) {
                            String rangeInfo = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + range.toString();
                        }
                        try {
                            // BigDecimal.compareTo ignores scale, so "2.0" equals "2". A
                            // non-numeric price or ecpm throws, and the exception is swallowed.
                            if (new BigDecimal(toFloorPrice).compareTo(new BigDecimal(range.ecpm)) >= 0) {
                                if (DebugConfig.isDebug()) {
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                }
                                return true;
                            }
                        } catch (Exception e) {
                        }
                        // Only the first matching range is tried; if its ecpm isn't reached,
                        // control moves on to the history test.
                        break;
                    }
                }
            }

            if (DebugConfig.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            if (threshold != null && config.lastRewardVideoEcpms != null) {
                String historyEcpmStr = config.lastRewardVideoEcpms;

                String regExp = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String[] historyEcpmsArr = historyEcpmStr.split(regExp);

                List<String> historyEcpmsList = Arrays.asList(historyEcpmsArr);

                int arrCount = threshold.count;

                if (DebugConfig.isDebug()) {
                    String sizeInfo = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + historyEcpmsList.size();
                }

                // With fewer history entries than threshold.count, this test fails.
                if (historyEcpmsList.size() >= arrCount) {

                    if (DebugConfig.isDebug()) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }

                    int arrSize = historyEcpmsList.size();
                    // Keeps the trailing threshold.count entries: with five entries and a count of
                    // 3, the last three remain.
                    if (arrSize > arrCount) {
                        historyEcpmsList = historyEcpmsList.subList(arrSize - arrCount, historyEcpmsList.size());
                    }

// 除数可能为0、历史价格可能不是数字，需捕获异常，不然会崩溃
                    try {
                        BigDecimal sumCount = new BigDecimal(0);

                        for (String historyEcpm : historyEcpmsList) {
                            BigDecimal bigDecimal = new BigDecimal(historyEcpm);
                            sumCount = sumCount.add(bigDecimal);
                        }

                        // divide keeps the sum's scale and rounds HALF_UP. History [10, 21] with
                        // count 2 gives a sum of 31 and an average of 16, not 15.5, before the
                        // ratio and factor apply. A count of 0 leaves an empty sublist.
                        BigDecimal thresholdPrice = sumCount.divide(new BigDecimal(historyEcpmsList.size()), RoundingMode.HALF_UP).multiply(new BigDecimal(threshold.ratio).multiply(new BigDecimal(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));

                        if (DebugConfig.isDebug()) {
                            String thresholdInfo = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + thresholdPrice.toString();
                        }

                        if (new BigDecimal(toFloorPrice).compareTo(thresholdPrice) >= 0) {
                            if (DebugConfig.isDebug()) {
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            }
                            return true;
                        }
                    } catch (Exception e) {
                    }

                }
            }

        }

        if (DebugConfig.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        return false;
    }

}
