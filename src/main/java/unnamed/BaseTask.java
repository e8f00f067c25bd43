package unnamed;

public abstract class BaseTask {

    public final String key;
    public Runnable onFinish = null;

    public BaseTask(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public BaseTask(String key, boolean handle) {
        this.key = key;
        if (handle) {
            Preconditions.logWarning(this, "do not handle ORDER any more, %s", key);
        }
    }
}
