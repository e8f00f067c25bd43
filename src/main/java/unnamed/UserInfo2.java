/*
 * Models a user's state as a tree of plain public-field objects annotated for fastjson, where each
 * @JSONField names the JSON key a field is bound to. The root holds identity, tickets, level and
 * experience, plus nested groups for balance and withdrawals, membership goods, viewing records,
 * statistics, configuration and ad timing. Only MemberGoods and BalanceRatioConfig carry logic:
 * MemberGoods checks and picks payment types from its payTypes list, and BalanceRatioConfig
 * formats itself in toString. Some fields start with non-default values or empty lists, which
 * remain when nothing assigns them.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields without an initializer keep Java defaults (0, false or null) until assigned, so nested
 * objects such as memberInfo, balanceInfo and configInfo must be null-checked before use.
 */
public class UserInfo2 {

    /**
     * Computed by StringDecoder.decrypt when UserInfo2 is first initialized; being static, they
     * are shared by all instances and fastjson does not bind them as JSON fields.
     */
    public static final String KEY_A = StringDecoder.decrypt(
            new byte[]{}, new byte[]{});
    public static final String KEY_B = StringDecoder.decrypt(
            new byte[]{}, new byte[]{});
    public static final String KEY_C = StringDecoder.decrypt(
            new byte[]{}, new byte[]{});

    /**
     * Starts at 1 rather than 0, so an instance reads 1 until another value is assigned.
     */
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;
    @JSONField(name = "withdrawInfos")
    public List<WithdrawInfo> withdrawInfos;
    @JSONField(name = "withdrawGuide")
    public int withdrawGuide;
    @JSONField(name = "highEcpmJudgeList")
    public List<AdVideoStats> highEcpmJudgeList;
    @JSONField(name = "lotteryAndLevelWithdrawVersion")
    public int lotteryAndLevelWithdrawVersion;
    @JSONField(name = "fastAdConfig")
    public FastAdConfig fastAdConfig;
    @JSONField(name = "userGroupPlus")
    public int userGroupPlus;
    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;
    @JSONField(name = "newUser")
    public boolean newUser;
    @JSONField(name = "everydayTasks")
    public List<IndexPair> everydayTasks;
    @JSONField(name = "firstUnlockAwardStatus")
    public int firstUnlockAwardStatus;
    @JSONField(name = "userCtime")
    public long userCtime;
    @JSONField(name = "configInfo")
    public ConfigInfo configInfo;
    @JSONField(name = "activityChannel")
    public int activityChannel;
    /**
     * Starts as an empty list, so code can iterate or add to it before any data is assigned.
     */
    @JSONField(name = "viewDramaDetails")
    public List<DramaViewRecord> viewDramaDetails = new ArrayList<>();
    @JSONField(name = "memberInfo")
    public MemberInfo memberInfo;
    @JSONField(name = "balanceInfo")
    public BalanceInfo balanceInfo;
    /**
     * Starts at -1 instead of Java's 0 default, so an unset order reads -1;
     * DramaViewRecord.viewOrder uses the same starting value.
     */
    @JSONField(name = "viewOrder")
    public int viewOrder = -1;
    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;
    @JSONField(name = "userLevel")
    public int userLevel;
    @JSONField(name = "highEcpmComparePre")
    public Threshold highEcpmComparePre;
    @JSONField(name = "userMode")
    public String userMode;
    @JSONField(name = "userId")
    public String userId;
    @JSONField(name = "currTime")
    public long currTime;
    @JSONField(name = "userExp")
    public long userExp;
    /**
     * Bound to the JSON key userStatisticalData, which differs from the field name, so renaming
     * the field leaves the key unchanged.
     */
    @JSONField(name = "userStatisticalData")
    public UserStatistics userStatistics;

    public java.util.Map<String, String> storeData;

    public DramaInfo dramaInfo;

    public HighEcpmInfo highEcpmInfo;

    public TicketInfo ticketInfo;

    /**
     * ecpm stays a String, as do minEcpm and rewardVideoEcpmDiscount elsewhere, so any numeric
     * comparison must parse it first.
     */
    public static class HighEcpmInfo {
        public String ecpm;
        public int ecpmVersion;
    }

    /**
     * Holds its own currMovieTicket, separate from the root field of the same name; no code here
     * keeps the two in step.
     */
    public static class TicketInfo {
        public int currMovieTicket;
    }

    /**
     * TaskInfo and ConfigEntry declare no fields, so an instance of either carries no data.
     */
    public static class TaskInfo {
    }

    public static class ConfigEntry {
    }

    /**
     * amount is a String rather than a number, and each WithdrawCondition gives a conditionType, a
     * targetNum and a lastShow value as ints.
     */
    public static class WithdrawInfo {
        @JSONField(name = "withdrawId")
        public String withdrawId;
        @JSONField(name = "amount")
        public String amount;
        @JSONField(name = "ord")
        public int ord;
        @JSONField(name = "withdrawConditions")
        public List<WithdrawCondition> withdrawConditions;
        @JSONField(name = "withdrawStatus")
        public int withdrawStatus;
        @JSONField(name = "type")
        public int type;

        public static class WithdrawCondition {
            @JSONField(name = "lastShow")
            public int lastShow;
            @JSONField(name = "targetNum")
            public int targetNum;
            @JSONField(name = "conditionType")
            public int conditionType;
        }
    }

    /**
     * carouselDramas reuses ConfigInfo.RecommendDrama, so its items have the same fields as
     * recommendDramaConfigs.
     */
    public static class MemberInfo {
        @JSONField(name = "carouselDramas")
        public List<ConfigInfo.RecommendDrama> carouselDramas;
        @JSONField(name = "userMemberInfo")
        public UserMemberInfo userMemberInfo;
        @JSONField(name = "memberGoodsConfigs")
        public List<MemberGoods> memberGoodsConfigs;

        public static class MemberGoods {
            public static final int CONST_ONE = 1;
            public static final int CONST_TEN = 10;
            public static final int CONST_TWENTY = 20;
            /**
             * CONST_EIGHT, PAY_TYPE_ONE, PAY_TYPE_TWO and CONST_FOUR are static but not final, so
             * any code can reassign them for every instance; the two pay checks below read
             * PAY_TYPE_ONE and PAY_TYPE_TWO at call time, so a reassignment changes their results.
             */
            public static int CONST_EIGHT = 8;
            public static int PAY_TYPE_ONE = 1;
            public static int PAY_TYPE_TWO = 2;
            /**
             * These final values equal the starting values of PAY_TYPE_ONE and PAY_TYPE_TWO, but
             * the pay checks read that non-final pair, not these.
             */
            public static final int PAY_TYPE_WECHAT = 1;
            public static final int PAY_TYPE_ALIPAY = 2;
            public static int CONST_FOUR = 4;
            @JSONField(name = "memberDay")
            public int memberDay;
            /**
             * price is a double while unitPrice, firstPrice and originalPrice are Strings, so only
             * price arrives as a number.
             */
            @JSONField(name = "price")
            public double price;
            @JSONField(name = "defaultPayType")
            public int defaultPayType;
            @JSONField(name = "mchid")
            public String mchid;
            @JSONField(name = "firstDeductionTime")
            public int firstDeductionTime;
            @JSONField(name = "commodityName")
            public String commodityName;
            @JSONField(name = "payType")
            public int payType;
            @JSONField(name = "unitPrice")
            public String unitPrice;
            @JSONField(name = "showCommodityName")
            public String showCommodityName;
            @JSONField(name = "subDesc")
            public String subDesc;
            @JSONField(name = "firstPeriodType")
            public int firstPeriodType;
            @JSONField(name = "firstPrice")
            public String firstPrice;
            @JSONField(name = "remark")
            public String remark;
            @JSONField(name = "icon")
            public String icon;
            @JSONField(name = "firstDeductionType")
            public int firstDeductionType;
            @JSONField(name = "status")
            public String status;
            @JSONField(name = "expireTime")
            public long expireTime;
            @JSONField(name = "originalPrice")
            public String originalPrice;
            @JSONField(name = "shelveStatus")
            public String shelveStatus;
            /**
             * The two checks below accept a null list, an empty list and null items;
             * resolvePayType reads it too.
             */
            @JSONField(name = "payTypes")
            public List<Integer> payTypes;
            @JSONField(name = "prdName")
            public String prdName;
            @JSONField(name = "timeliness")
            public String timeliness;
            @JSONField(name = "prdId")
            public String prdId;
            @JSONField(name = "firstPeriod")
            public int firstPeriod;
            @JSONField(name = "commodityProperty")
            public String commodityProperty;
            @JSONField(name = "commodityId")
            public String commodityId;
            @JSONField(name = "memberType")
            public int memberType;
            @JSONField(name = "sdkVersionShow")
            public String sdkVersionShow;
            @JSONField(name = "merchantSubjectName")
            public String merchantSubjectName;
            @JSONField(name = "tips")
            public String tips;

            /**
             * True only when payTypes holds a non-null item equal to PAY_TYPE_TWO; the null test
             * before == avoids unboxing a null Integer, and == compares values because one side is
             * an int. Example: [null, 2] gives true, while [1] or null gives false.
             */
            public boolean isPayTypeTwoSupported() {
                return payTypes != null && !payTypes.isEmpty()
                        && payTypes.stream().anyMatch(item -> item != null && item == PAY_TYPE_TWO);
            }

            /**
             * Same test against PAY_TYPE_ONE: [1, 2] gives true, an empty list gives false.
             */
            public boolean isPayTypeOneSupported() {
                return payTypes != null && !payTypes.isEmpty()
                        && payTypes.stream().anyMatch(item -> item != null && item == PAY_TYPE_ONE);
            }

            /**
             * Returns defaultPayType when it is positive and listed, else the first listed type,
             * else 0.
             */
            public int resolvePayType() {
                // contains boxes defaultPayType and compares by equals. Example: defaultPayType 2
                // with payTypes [1, 2] returns 2; defaultPayType 3 or 0 with that list falls
                // through.
                if (defaultPayType > 0 && payTypes != null && payTypes.contains(defaultPayType)) {
                    return defaultPayType;
                }
                // Fallback: payTypes [1, 2] gives 1, and a null or empty list gives 0.
                return payTypes != null && !payTypes.isEmpty() ? payTypes.get(0) : 0;
            }
        }

        public static class UserMemberInfo {
            @JSONField(name = "memberType")
            public int memberType;
            @JSONField(name = "expireTime")
            public long expireTime;
            @JSONField(name = "payTimes")
            public int payTimes;
            @JSONField(name = "memberDay")
            public int memberDay;
            @JSONField(name = "preOrderId")
            public String preOrderId;
            @JSONField(name = "startTime")
            public long startTime;
        }
    }

    /**
     * balance, totalBalance, withdrawMinMoney and cashbackRate are doubles while showBalance is a
     * String, so the shown balance and the numeric ones are separate fields that no code here
     * keeps in step.
     */
    public static class BalanceInfo {
        @JSONField(name = "adTimes")
        public int adTimes;
        @JSONField(name = "withdrawMinMoney")
        public double withdrawMinMoney;
        @JSONField(name = "balanceVersion")
        public int balanceVersion;
        @JSONField(name = "cashbackRate")
        public double cashbackRate;
        @JSONField(name = "showBalance")
        public String showBalance;
        @JSONField(name = "totalBalance")
        public double totalBalance;
        @JSONField(name = "effectTime")
        public long effectTime;
        /**
         * Each band runs from startLv to endLv; nothing here sorts the bands or checks them for
         * overlap.
         */
        @JSONField(name = "withdrawBalanceRatioConfigs")
        public List<BalanceRatioConfig> withdrawBalanceRatioConfigs;
        @JSONField(name = "balance")
        public double balance;
        @JSONField(name = "userWithdrawInfo")
        public UserWithdrawInfo userWithdrawInfo;
        @JSONField(name = "addTimes")
        public int addTimes;
        @JSONField(name = "expireTime")
        public long expireTime;
        @JSONField(name = "adTimesRedpackRateReverses")
        public List<RedpackRateReverse> adTimesRedpackRateReverses;

        public static class BalanceRatioConfig {
            @JSONField(name = "endLv")
            public long endLv;
            @JSONField(name = "configId")
            public int configId;
            @JSONField(name = "noWithdrawAllUpgrade")
            public int noWithdrawAllUpgrade;
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;
            @JSONField(name = "startLv")
            public long startLv;

            /**
             * Joins six StringDecoder.decrypt results, each followed by one field value in the
             * order startLv, endLv, withdrawRatio, noWithdrawAllUpgrade, cashbackRatio, configId,
             * then a closing brace; the strings are decoded again on every call.
             */
            @Override
            public String toString() {
                return StringDecoder.decrypt(new byte[]{}, new byte[]{}) + startLv +
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}) + endLv +
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}) + withdrawRatio +
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}) + noWithdrawAllUpgrade +
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}) + cashbackRatio +
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}) + configId + '}';
            }
        }

        public static class RedpackRateReverse {
            @JSONField(name = "adTimes")
            public long adTimes;
            @JSONField(name = "redpackRate")
            public String redpackRate;
        }

        /**
         * The money fields here are ints while BalanceInfo amounts are doubles, so combining them
         * needs a conversion.
         */
        public static class UserWithdrawInfo {
            @JSONField(name = "todayWithdrawMoneyLimit")
            public int todayWithdrawMoneyLimit;
            @JSONField(name = "todayWithdrawTimes")
            public int todayWithdrawTimes;
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;
            @JSONField(name = "withdrawMoney")
            public int withdrawMoney;
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;
            @JSONField(name = "todayWithdrawMoney")
            public int todayWithdrawMoney;
            @JSONField(name = "withdrawTimes")
            public int withdrawTimes;
            @JSONField(name = "configId")
            public int configId;
            @JSONField(name = "configVersion")
            public int configVersion;
            @JSONField(name = "reachMinWithdrawTimes")
            public int reachMinWithdrawTimes;
        }
    }

    /**
     * viewOrder and receiveFinishAwardNo start at -1 and both episode lists start empty, so a
     * fresh record reads -1 rather than 0 and never holds null lists until one is assigned;
     * lastViewTime is a String, unlike the long time fields elsewhere.
     */
    public static class DramaViewRecord {
        @JSONField(name = "lastViewNo")
        public int lastViewNo;
        @JSONField(name = "viewOrder")
        public int viewOrder = -1;
        @JSONField(name = "receiveFinishAwardNo")
        public int receiveFinishAwardNo = -1;
        /**
         * Episodes are listed as Strings while lastViewNo is an int, so comparing them needs a
         * conversion.
         */
        @JSONField(name = "unLockEpisodes")
        public List<String> unLockEpisodes = new ArrayList<>();
        @JSONField(name = "finishEpisodes")
        public List<String> finishEpisodes = new ArrayList<>();
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "lastViewTime")
        public String lastViewTime;
    }

    /**
     * Daily and total counts sit side by side; nothing here resets the daily ones.
     */
    public static class UserStatistics {
        @JSONField(name = "dataTime")
        public long dataTime;
        @JSONField(name = "totalViewEpisode")
        public int totalViewEpisode;
        @JSONField(name = "todayFinishViewEpisode")
        public int todayFinishViewEpisode;
        @JSONField(name = "todayViewEpisode")
        public int todayViewEpisode;
        @JSONField(name = "totalAddTicketTimes")
        public int totalAddTicketTimes;
        @JSONField(name = "totalFinishViewEpisode")
        public int totalFinishViewEpisode;
        @JSONField(name = "todayAddTicketTimes")
        public int todayAddTicketTimes;
        @JSONField(name = "withdrawGuideCount")
        public int withdrawGuideCount;
    }

    /**
     * dramaTypeConfigs and recommendDramaConfigs start as empty lists, but lvConfigs starts null,
     * so it must be checked before use.
     */
    public static class ConfigInfo {
        @JSONField(name = "dramaTypeConfigs")
        public List<DramaTypeConfig> dramaTypeConfigs = new ArrayList<>();
        @JSONField(name = "recommendDramaConfigs")
        public List<RecommendDrama> recommendDramaConfigs = new ArrayList<>();
        @JSONField(name = "lvConfigs")
        public List<LevelConfig> lvConfigs;
        @JSONField(name = "maxBalanceAward")
        public String maxBalanceAward;
        @JSONField(name = "unlockEpisodeConfigInfo")
        public UnlockEpisodeConfig unlockEpisodeConfigInfo;
        @JSONField(name = "globalAdAwardTicket")
        public int globalAdAwardTicket;
        @JSONField(name = "minEcpm")
        public String minEcpm;
        @JSONField(name = "episodeBalanceAward")
        public double episodeBalanceAward;
        @JSONField(name = "viewFinishEpisodeRatio")
        public double viewFinishEpisodeRatio;

        public static class RecommendDrama {
            @JSONField(name = "coverUrl")
            public String coverUrl;
            @JSONField(name = "dramaName")
            public String dramaName;
            @JSONField(name = "heatNum")
            public long heatNum;
            @JSONField(name = "id")
            public String id;
            @JSONField(name = "center")
            public int center;
            @JSONField(name = "recommendation")
            public String recommendation;
        }

        public static class DramaTypeConfig {
            @JSONField(name = "typeName")
            public String typeName;
            @JSONField(name = "excludeIds")
            public List<String> excludeIds = new ArrayList<>();
            @JSONField(name = "ord")
            public int ord;
            @JSONField(name = "specialIdxConfigs")
            public List<SpecialIdxConfig> specialIdxConfigs = new ArrayList<>();
            @JSONField(name = "type")
            public int type;

            public static class SpecialIdxConfig {
                @JSONField(name = "heatType")
                public int heatType;
                @JSONField(name = "idx")
                public int idx;
                @JSONField(name = "heatNum")
                public long heatNum;
                @JSONField(name = "id")
                public String id;
            }
        }

        public static class UnlockEpisodeConfig {
            @JSONField(name = "globalUnlockEpisode")
            public int globalUnlockEpisode;
            @JSONField(name = "specialUnlockConfigs")
            public List<SpecialUnlockConfig> specialUnlockConfigs = new ArrayList<>();

            public static class SpecialUnlockConfig {
                @JSONField(name = "heatType")
                public int heatType;
                @JSONField(name = "idx")
                public int idx;
                /**
                 * Unlike the String id fields in RecommendDrama and SpecialIdxConfig, this id is a
                 * long, so matching it against them needs a conversion.
                 */
                @JSONField(name = "id")
                public long id;
            }
        }

        /**
         * startExp and endExp are longs like the root userExp, while lv is an int like userLevel.
         */
        public static class LevelConfig {
            @JSONField(name = "startExp")
            public long startExp;
            @JSONField(name = "endExp")
            public long endExp;
            @JSONField(name = "lv")
            public int lv;
        }
    }

    public static class IndexPair {
        public int startIdx;
        public int endIdx;
    }

    /**
     * Fields named with Sec are doubles, so fractional seconds are kept.
     */
    public static class FastAdConfig {
        @JSONField(name = "showDelayCpTime")
        public double showDelayCpTime;
        @JSONField(name = "autoPlayDramaSec")
        public double autoPlayDramaSec;
        /**
         * The only boxed field in this class: it is null when unset, unlike the primitives that
         * default to 0, so unboxing it without a check throws NullPointerException.
         */
        @JSONField(name = "forceViewAdIntervalTimes")
        public Integer forceViewAdIntervalTimes;
        @JSONField(name = "firstAdMinEcpm")
        public double firstAdMinEcpm;
        @JSONField(name = "secondAdToast")
        public String secondAdToast;
        @JSONField(name = "firstAdTimeoutSec")
        public double firstAdTimeoutSec;
        @JSONField(name = "interactionAdTimeoutSec")
        public double interactionAdTimeoutSec;
        @JSONField(name = "redPacketAutoOpenSec")
        public double redPacketAutoOpenSec;
        @JSONField(name = "forceViewAdStartRedPacketIndex")
        public int forceViewAdStartRedPacketIndex;
        @JSONField(name = "rewardVideoEcpmDiscount")
        public String rewardVideoEcpmDiscount;
        @JSONField(name = "interactionAdIntervalSec")
        public double interactionAdIntervalSec;
    }
}
