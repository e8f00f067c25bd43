/*
 * Shows search tags as a wrapping row of rounded text chips, newest first, and reports a tap on
 * any chip to one listener. Two lists are kept side by side: tagList holds the strings and
 * tagViews holds the chip views at matching indexes. setTagList replaces everything and rebuilds
 * the chips at once. addTag changes tagList right away and posts the matching view changes to the
 * UI message queue. Each chip keeps the listener that was set when it was built, so
 * setOnTagClickListener has to run before tags are set or added.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.drama.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DimenUtils;
import unnamed.StringDecryptor;

/**
 * 搜索内容布局
 */
public class SearchFlowLayout extends FlowLayout {

    /**
     * Copy-on-write lets a caller loop over the list returned by getTagList while tags are added,
     * because each change copies the backing array.
     */
    private List<String> tagList = new CopyOnWriteArrayList<>();
    /**
     * Kept in the same order as tagList, so addTag can drop the oldest string and its chip at the
     * same index.
     */
    private List<TagTextView> tagViews = new CopyOnWriteArrayList<>();
    private OnTagClickListener tagClickListener;

    public SearchFlowLayout(Context context) {
        super(context);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新历史搜索
     */
    private void refreshTags() {
        tagViews.clear();
        removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            TagTextView childView = new TagTextView(getContext(), tagList.get(i), getOnTagClickListener());
            tagViews.add(childView);
            addView(childView);
        }
    }

    private void addTagView(String flowLayoutTag) {
        TagTextView childView = new TagTextView(getContext(), flowLayoutTag, getOnTagClickListener());
        // Inserted at index 0 in both the list and the layout, so the newest tag shows first, in
        // the same place it has in tagList.
        tagViews.add(0, childView);
        addView(childView, 0);
    }

    private void removeTagView(TagTextView childView) {
        removeView(childView);
    }

    public OnTagClickListener getOnTagClickListener() {
        return tagClickListener;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> flowLayoutTagList) {
        // A null list is ignored and the current tags stay; an empty list clears them.
        if (flowLayoutTagList == null) return;
        tagList.clear();
        tagList.addAll(flowLayoutTagList);
        refreshTags();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }

    public boolean addTag(String flowLayoutTag) {
        // Blank input, including text made only of spaces, is rejected with false.
        if (TextUtils.isEmpty(flowLayoutTag) || flowLayoutTag.trim().length() == 0) {
            return false;
        }
        // The comparison is exact and case-sensitive, so "Drama" and "drama" are both kept.
        for (String tag : tagList) {
            if (flowLayoutTag.equals(tag)) {
                return false;
            }
        }
        int size = tagList.size();
        // Caps the history at 10: with ten tags, the one at index 9 is dropped here and the new
        // one goes to index 0, which leaves ten.
        if (size >= 10) {
            tagList.remove(size - 1);
            TagTextView tagTextView = tagViews.remove(size - 1);
            if (tagTextView != null) {
                // The view removal is posted before the add below, so the queue removes the old
                // chip first.
                post(() -> removeTagView(tagTextView));
            }
        }
        // The string list changes at once, so getTagList shows the new tag before its chip
        // appears.
        tagList.add(0, flowLayoutTag);
        post(() -> addTagView(flowLayoutTag));
        return true;
    }


    /**
     * 搜索结果布局的点击事件
     */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public static class TagTextView extends AppCompatTextView {
        public TagTextView(@NonNull Context context, String flowLayoutTag, OnTagClickListener onTagClickListener) {
            super(context);
            bindTag(flowLayoutTag, onTagClickListener);
        }

        public TagTextView(@NonNull Context context) {
            super(context);
            bindTag(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            bindTag(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            bindTag(null, null);
        }

        private void bindTag(String flowLayoutTag, OnTagClickListener onTagClickListener) {
            applyTagStyle();
            if (onTagClickListener != null) {
                // Passes the tag text to the listener, then reports the click to the analytics
                // helper.
                setOnClickListener(v -> {
                    onTagClickListener.onTagClick(flowLayoutTag);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // Null text is left unset, so the constructors used for layout inflation give a styled
            // chip with no text and no click handler.
            if (flowLayoutTag != null) {
                setText(flowLayoutTag);
            }
        }

        private void applyTagStyle() {
            setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));  // 统一文字颜色
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);  // 设置字体大小
            setGravity(Gravity.CENTER);
            setPadding(DimenUtils.getPixelSize(R.dimen.gz_dp_8),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_4),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_8),
                    DimenUtils.getPixelSize(R.dimen.gz_dp_4));
            setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drama_corner_14_solid_ffffff));
        }
    }
}
