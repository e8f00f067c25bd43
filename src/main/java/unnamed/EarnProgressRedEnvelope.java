package unnamed;

/** 进度红包任务：双倍红包或雷达红包 */
public class EarnProgressRedEnvelope {
    public DoubleRedPacket doubleRedPacket;
    public RadarRedPacket radarRedPacket;
}
