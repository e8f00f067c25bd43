package unnamed;

/** Answered once with the device activation result. */
public interface ActivateCallback {
    void onActivateResult(DeviceActivateBean bean);
}
