package unnamed;

/** A notification channel: its id and its user-visible name. */
public class NotificationChannelInfo {

    public final String channelId;
    public final String channelName;

    public NotificationChannelInfo(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
