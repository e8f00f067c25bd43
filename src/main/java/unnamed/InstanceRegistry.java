package unnamed;

import java.util.HashMap;
import java.util.Map;

// The SDK's configuration and service objects, one of each type, made on first use
public class InstanceRegistry {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null && !type.isInterface()) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
                INSTANCES.put(type, instance);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return (T) instance;
    }

    public static <T> T getConfig(Class<T> type) {
        return get(type);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
