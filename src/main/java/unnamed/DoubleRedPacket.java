package unnamed;

import java.util.List;

public class DoubleRedPacket {
    public int status;
    public int activityId;
    public int redPacketId;
    public double amount;
    public double rewardAmount;
    public BalanceInfo balanceInfo;
    public AmountInfo amountInfo = new AmountInfo();

    public static class BalanceInfo {
        public int balance;
        public int balanceVersion;
        public int cashbackRate;
        public List<Double> showBalance;
    }

    public static class AmountInfo {
        public List<Double> amountList;
    }
}
