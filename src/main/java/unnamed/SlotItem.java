package unnamed;

/** An item kept by {@link SlotCache} under its slot id. */
public interface SlotItem {

    int getSlotId();

    void setStatus(int status);

    void setVisible(boolean visible);

    void update(int width, int height);

    void release();
}
