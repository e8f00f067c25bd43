package unnamed;

/** What the host passes to start the ad SDK: the ad unit, its style and slots, log features and the main page. */
public class AdRequest {

    public String adUnitId;

    public int adStyle;

    public int slotCount;

    public FeatureFlags featureFlags;

    public Class<?> activityClass;
}
