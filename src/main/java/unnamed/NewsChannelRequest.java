package unnamed;

/** What the news tab asks the news provider for: the channel list under a config keyword for an install channel. */
public class NewsChannelRequest {
    public String keyword;
    public String channelId;
}
