package unnamed;

import android.view.View;

/** The home list's first drama is laid out: the main page may show the new-user guide over {@link #view}. */
public class DramaMainEventReceiver {
    public final View view;
    public final int offset;

    public DramaMainEventReceiver(View view, int offset) {
        this.view = view;
        this.offset = offset;
    }
}
