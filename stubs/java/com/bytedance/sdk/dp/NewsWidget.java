// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): news widget, a plain list of the shipped news items reporting refresh and item clicks.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class NewsWidget implements IDPWidget {
    private final DPWidgetNewsParams params;
    private final NewsFragment fragment = new NewsFragment();
    private LinearLayout list;

    NewsWidget(DPWidgetNewsParams params) {
        this.params = params;
        fragment.widget = this;
    }

    void fill(LinearLayout into) {
        list = into;
        refresh();
    }

    @Override
    public void refresh() {
        IDPNewsListener l = params.listener;
        if (l != null) l.onDPRefreshStart();
        if (list != null) {
            list.removeAllViews();
            JSONArray arr = DPWidgetFactory.data("news");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                TextView item = new TextView(list.getContext());
                item.setText(o.optString("title"));
                Map<String, Object> map = new HashMap<>();
                map.put("group_id", o.optLong("id"));
                map.put("title", o.optString("title"));
                map.put("category_name", params.channelCategory);
                item.setOnClickListener(v -> {
                    if (params.listener != null) params.listener.onDPNewsItemClick(map);
                });
                list.addView(item);
            }
        }
        if (l != null) l.onDPRefreshFinish();
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void seekTo(long timeMs) {
    }

    @Override
    public int getCurrentDramaIndex() {
        return 0;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
    }

    @Override
    public void backRefresh() {
        refresh();
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void destroy() {
        list = null;
    }

    @Override
    public boolean canBackPress() {
        return true;
    }

    public static class NewsFragment extends Fragment {
        NewsWidget widget;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            if (widget != null) widget.fill(list);
            return list;
        }
    }
}
