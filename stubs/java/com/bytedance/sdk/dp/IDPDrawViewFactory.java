// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): the host's views over each item of the draw widget (made, then bound at the top or bottom) and the item events.
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface IDPDrawViewFactory {
    int TOP = 0;
    int BOTTOM = 1;

    View createView(ViewGroup parent);

    void bindView(View view, List<String> links, int count, int position, int gravity, Map<String, Object> info);

    void onClick(Map<String, Object> info);

    void onExposed(Map<String, Object> info);
}
