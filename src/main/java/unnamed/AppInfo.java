package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

/** The app's install information (its channel). */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public Channel getChannel() {
        return new Channel(ComponentManager.Companion.getInstance().getOaidProvider().getChannel());
    }

    public static final class Channel {
        private final String id;

        public Channel(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
