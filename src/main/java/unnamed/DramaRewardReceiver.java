package unnamed;

/** Posted when the float window page reports a reward, so the main page shows the withdraw guide. */
public class DramaRewardReceiver {
}
