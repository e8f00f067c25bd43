/*
 * Gives one lazily created process-wide instance. The JVM initializes InstanceHolder, and so
 * INSTANCE, once and thread-safely on the first getInstance call.
 */
package unnamed;

public class AppSingleton extends SingletonBase {

    private AppSingleton() {
        super();

    }

    public static class InstanceHolder {
        private static final AppSingleton INSTANCE = new AppSingleton();

        private InstanceHolder() {
        }

        public static AppSingleton getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static AppSingleton getInstance() {
        return InstanceHolder.getInstance();
    }

}
