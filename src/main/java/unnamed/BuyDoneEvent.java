package unnamed;

/** Playback state asked of the player page: type 0 pauses the video, 1 resumes it. */
public class BuyDoneEvent {
    public final int type;

    public BuyDoneEvent(int type) {
        this.type = type;
    }
}
