package unnamed;

/** Keeps the device id the attribution server hands out, in the "scenesdkother" preferences. */
public class DeviceStore {
    public static void saveDeviceId(String deviceId) {
        new SharedPreferencesHelper(AppContextProvider.getApplication(), "scenesdkother")
                .saveString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), deviceId);
    }
}
