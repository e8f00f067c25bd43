/*
 * Callback that receives a view event with its key, the view, an int tag and a listener type.
 */
package unnamed;

import android.view.View;

public interface ViewEventListener {
    void onViewEvent(String key, View v, int tag, int listenerType);
}
