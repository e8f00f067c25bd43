package unnamed;

// EventBus event: result of a payment (0 paid, 1 cancelled, 2 failed, 3 not started)
public class PayResultEvent {
    public int code;
    public String message;
}
