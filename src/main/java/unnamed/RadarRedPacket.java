package unnamed;

public class RadarRedPacket {
    public int rewardType;
    public int dramaSourceType = 1;
}
