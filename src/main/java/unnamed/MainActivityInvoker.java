/*
 * Adapts MainActivity.handleMessage to Kotlin's Function1, casting the argument to String and
 * always returning null.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import kotlin.jvm.functions.Function1;

public final class MainActivityInvoker implements Function1 {
    public final MainActivity activity;

    public MainActivityInvoker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        activity.handleMessage((String) p1);
        return null;
    }
}
