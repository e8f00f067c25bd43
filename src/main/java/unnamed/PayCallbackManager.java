package unnamed;

// Holds the callback of the payment in progress until WeChat answers
public class PayCallbackManager {
    private static final PayCallbackManager INSTANCE = new PayCallbackManager();
    private PayCallback callback;

    public static PayCallbackManager getInstance() {
        return INSTANCE;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
