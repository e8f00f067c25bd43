// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): drama detail widget, a plain view whose episode controls drive the drama listener.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

final class DramaDetailWidget implements IDPWidget {
    private final DPDrama drama;
    private final DPDramaDetailConfig config;
    private IDPDramaListener listener;
    private final DetailFragment fragment = new DetailFragment();
    private int index;
    private boolean started;
    private TextView label;

    DramaDetailWidget(DPDrama drama, DPWidgetDramaDetailParams params) {
        this.drama = drama;
        this.config = params.config != null ? params.config : DPDramaDetailConfig.obtain(null);
        this.listener = config.listener != null ? config.listener : new IDPDramaListener() {
        };
        this.index = Math.max(1, params.index);
        fragment.widget = this;
    }

    private Map<String, Object> event() {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", index);
        map.put("total", drama.total);
        return map;
    }

    /** Plays episode i: reports the change, asks whether it is locked, then starts it. */
    void play(int i) {
        if (i < 1 || i > drama.total) return;
        if (i != index) {
            index = i;
            listener.onDPPageChange(i, event());
        }
        drama.index = i;
        started = true;
        if (listener.isNeedBlock(drama, i, event())) {
            listener.showAdIfNeeded(drama, () -> {
                if (index == i) listener.onDPVideoPlay(event());
            }, event());
        } else {
            listener.onDPVideoPlay(event());
        }
        show();
    }

    /** The current episode ends; the next one follows. */
    void end() {
        listener.onDPVideoCompletion(event());
        if (index < drama.total) play(index + 1);
    }

    void resume() {
        if (!started) play(index);
        else listener.onDPVideoContinue(event());
    }

    void pause() {
        listener.onDPVideoPause(event());
    }

    private void show() {
        if (label != null) label.setText(drama.title + "  " + index + "/" + drama.total);
    }

    View createView(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, config.scriptTipsTopMargin, 0, config.bottomOffset);
        if (!config.hideLeftTopTips && config.backListener != null) {
            root.addView(button(root, "Back", config.backListener));
        }
        label = new TextView(parent.getContext());
        root.addView(label);
        LinearLayout controls = new LinearLayout(parent.getContext());
        controls.addView(button(controls, "Prev", v -> play(index - 1)));
        controls.addView(button(controls, "Next", v -> play(index + 1)));
        controls.addView(button(controls, "End", v -> end()));
        root.addView(controls);
        show();
        return root;
    }

    private static Button button(ViewGroup parent, String text, View.OnClickListener l) {
        Button b = new Button(parent.getContext());
        b.setText(text);
        b.setOnClickListener(l);
        return b;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void seekTo(long timeMs) {
        listener.onDPSeekTo(index, timeMs);
    }

    @Override
    public int getCurrentDramaIndex() {
        return index;
    }

    @Override
    public void setCurrentDramaIndex(int i) {
        play(i);
    }

    @Override
    public void backRefresh() {
        show();
    }

    @Override
    public void refresh() {
        show();
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void destroy() {
        listener = new IDPDramaListener() {
        };
    }

    @Override
    public boolean canBackPress() {
        return true;
    }

    public static class DetailFragment extends Fragment {
        DramaDetailWidget widget;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return widget != null ? widget.createView(container != null ? container : new LinearLayout(inflater.getContext())) : new View(inflater.getContext());
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget != null) widget.resume();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (widget != null) widget.pause();
        }
    }
}
