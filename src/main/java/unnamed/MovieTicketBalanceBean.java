package unnamed;

import java.util.List;

public class MovieTicketBalanceBean {
    public DramaItem dramaItem;
    public DramaItem.Episode episode;
    public String balance;
    public Double showBalance;
    public String showBalanceText;
    public String balanceText;
    public Double addTimes;
    public Integer adTimesRedpackRate;
    public Integer effectTime;
    public long expireTime;
    public int withdrawCount;
    public int withdrawLimit;
    public UserInfo2.UserStatistics userStatistics;
    public List<UserInfo2.DramaViewRecord> viewRecords;
    public int userLevel;
    public Long ticketId;
    public int ticketCount = -1;
    public double ticketValue = -1.0;
    public long ticketTime = -1L;
    public int ticketType;
    public String channel;
    public String actionType;
    public String remark;
    public List<Integer> numbers;
    public long ltime;
    public long stime;
    public int episodeNum;
    public int movieTicket;
    public boolean freeUser;
    public String freeToken;
    public boolean firstUser;
    public int withdrawGuideCount;
    public int withdrawGuideStatus;
    public boolean withdrawGuideShown;
    public boolean showWithdrawGuide;
    public boolean showLockedReward;
    public boolean showSuccess;
    public boolean balanceShown;
    public boolean isWithdrawDone;
    public boolean guideTypeTwo;
    public boolean is6AD4vipNewUserDynamicPrice;
    public int awardMovieTicket;
    public int remaining;
    public double total;
    public String title;
    public String subTitle;
    public long amount;
    public long count;
    public int level;
    public double rate;
    public double money;
    public String icon;
    public int index;
    public String balanceAdd;
    public double balanceAddValue;
    public String balanceTotal;
    public int expAdd;
    public int expTotal;
    public int ticketAdd;
    public int ticketTotal;
    public boolean needPostEvent;
    public String addBalance;
    public double addBalanceValue;
    public int addExp;
    public int ticketNum;
    public boolean showGuide;
    public boolean useDefaultLocation;
    public boolean isAutoClose;
    public boolean isSuccess;
    public boolean isOver;
    public boolean isRewarded;
    public double remainingAmount;
    public String awardText;
    public String awardNum;
    public int ticketBalance;
    public String gainAmount;
    public int expNum;
    public double redpackRate;
    public BalanceInfo balanceInfo = new BalanceInfo();
    public String rewardKey;
    public boolean showCountdown;
    public double remainingRatio;
    public String expReward;
    public String balanceReward;
    public UserInfo userInfo = new UserInfo();
    public UserBalance userBalance = new UserBalance();

    public static class Effect {
        public double effectTime;
    }

    public static class BalanceInfo {
        public Effect userBalance = new Effect();
    }

    public static class UserInfo {
        public Effect balanceInfo = new Effect();
    }

    public static class UserBalance {
        public Effect balance = new Effect();
    }
}
