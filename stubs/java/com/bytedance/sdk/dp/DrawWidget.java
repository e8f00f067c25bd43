// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): draw widget, a list of the shipped dramas (no video is played),
// each between the views the params' view factory makes and binds for its top and bottom.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DrawWidget implements IDPWidget {
    private final DPWidgetDrawParams params;
    private final DrawFragment fragment = new DrawFragment();
    private LinearLayout list;
    private List<DPDrama> shown = new ArrayList<>();

    DrawWidget(DPWidgetDrawParams params) {
        this.params = params;
        fragment.widget = this;
    }

    void fill(LinearLayout into) {
        list = into;
        refresh();
    }

    private static Map<String, Object> info(DPDrama drama, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("position", position);
        return map;
    }

    /** The first item is the one on screen: the factory hears it is shown. */
    void expose() {
        if (params.viewFactory != null && !shown.isEmpty()) params.viewFactory.onExposed(info(shown.get(0), 0));
    }

    @Override
    public void refresh() {
        if (list == null) return;
        list.removeAllViews();
        List<DPDrama> dramas = DPWidgetFactory.dramas();
        shown = dramas != null ? dramas : new ArrayList<>();
        IDPDrawViewFactory factory = params.viewFactory;
        for (int i = 0; i < shown.size(); i++) {
            DPDrama drama = shown.get(i);
            Map<String, Object> info = info(drama, i);
            LinearLayout item = new LinearLayout(list.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(list.getContext());
            title.setText(drama.title);
            item.addView(title);
            if (factory != null) {
                List<String> links = new ArrayList<>();
                if (!drama.coverImage.isEmpty()) links.add(drama.coverImage);
                for (int gravity : new int[]{IDPDrawViewFactory.TOP, IDPDrawViewFactory.BOTTOM}) {
                    View view = factory.createView(item);
                    factory.bindView(view, links, shown.size(), i, gravity, info);
                    item.addView(view, gravity == IDPDrawViewFactory.TOP ? 0 : item.getChildCount());
                }
                item.setOnClickListener(v -> factory.onClick(info));
            }
            list.addView(item);
        }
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

    public static class DrawFragment extends Fragment {
        DrawWidget widget;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            if (widget != null) widget.fill(list);
            return list;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (!hidden && widget != null) widget.expose();
        }
    }
}
