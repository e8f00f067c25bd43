package unnamed;

// EventBus event: state of the Sensors user-property upload (1 started, 2 done, 3 failed)
public class ShenceEvent {
    public final int status;

    public ShenceEvent(int status) {
        this.status = status;
    }
}
