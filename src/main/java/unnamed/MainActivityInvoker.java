package unnamed;

import com.syvetor.main.MainActivity;

public final class MainActivityInvoker implements n60 {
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
