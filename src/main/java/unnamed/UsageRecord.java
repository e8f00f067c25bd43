package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one usage-time heartbeat: the time alive in the foreground (ms) and today's count of
 * main-activity launches.
 */
public class UsageRecord implements Runnable {
    private final long aliveTime;
    private final int createTimesToday;

    public UsageRecord(long aliveTime, int createTimesToday) {
        this.aliveTime = aliveTime;
        this.createTimesToday = createTimesToday;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put(ForegroundTimeTracker.ALIVE_TIME_KEY, aliveTime);
            json.put(ForegroundTimeTracker.CREATE_TIMES_KEY, createTimesToday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.getInstance(AppContextProvider.getContext()).reportEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
    }
}
