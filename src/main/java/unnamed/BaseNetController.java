package unnamed;

import android.content.Context;

public abstract class BaseNetController extends NetController {
    public BaseNetController(Context context) {
        super(context);
    }
}
