/*
 * Holds the settings for spacing RecyclerView items in a fragment: grid or linear mode, a spacing
 * in dp, and three colors read from app resources at construction. It can search a view tree
 * depth-first for the first RecyclerView and attach one SpaceItemDecoration to it, reusing the
 * same instance across calls.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.widget.SpaceItemDecoration;
import com.hh.dsfgg.R;

/**
 * RecyclerView分割线工具类
 */
public class RecyclerSpaceHelper {
    private static final int LINEAR_SPAN_COUNT = 1; // 线性布局的span count
    private static final int GRID_SPAN_COUNT = 2;   // 网格布局的span count
    private final int whiteColor;
    private final int transparentColor;
    private final int translucentWhiteColor;

    private RecyclerView recyclerView;
    private final Fragment fragment;
    private final boolean isGridLayout;
    private int spacingDp;

    private boolean isLinear = false;
    private boolean hasDecoration = false;
    private SpaceItemDecoration spaceDecoration; // 保存decoration实例以便复用

    /**
     * 创建RecyclerSpaceHelper实例的便捷方法
     */
    public static RecyclerSpaceHelper create(Fragment fragment, boolean isGridLayout, int spacingDp) {
        return new RecyclerSpaceHelper(fragment, isGridLayout, spacingDp);
    }

    public RecyclerSpaceHelper(Fragment fragment, boolean isGridLayout, int spacingDp) {
        this.fragment = fragment;
        this.isGridLayout = isGridLayout;
        this.spacingDp = spacingDp;
        // Colors are resolved once here through the application, so the application must exist
        // before this constructor runs.
        this.transparentColor = AppHelper.getApplication().getColor(R.color.color_00000000);
        this.whiteColor = AppHelper.getApplication().getColor(R.color.color_ffffff);
        this.translucentWhiteColor = AppHelper.getApplication().getColor(R.color.color_80ffffff);
    }

    public void refresh() {
    }

    /**
     * 深度查找RecyclerView
     */
    private RecyclerView findRecyclerView(ViewGroup parent) {
        // A null or empty parent ends the search at once.
        if (parent == null || parent.getChildCount() <= 0) {
            return null;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each ViewGroup child is searched fully before its next sibling, so the first
            // RecyclerView in depth-first order wins, even if a shallower one comes later.
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }

            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    /**
     * 应用分割线
     */
    private void applyDecoration() {
        // 检查是否已添加过分割线
        int count = recyclerView.getItemDecorationCount();
        // recyclerView must be non-null here. The method returns early only when the saved
        // decoration sits at index 0; otherwise every decoration is removed, including the saved
        // one if it sits elsewhere, and it is added again.
        if (count > 0) {
            // 先检查第一个ItemDecoration是否就是已保存的实例
            if (spaceDecoration != null && recyclerView.getItemDecorationAt(0) == spaceDecoration) {
                return;
            }
            // 从后往前移除，避免下标越界
            for (int i = count - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }

        // 正常应用分割线
        if (spaceDecoration == null) {
            // The decoration is built once, with 0.5 dp converted to pixels, and kept for later
            // calls.
            spaceDecoration = new SpaceItemDecoration(DensityUtil.dpToPx(0.5f));
        }
        recyclerView.addItemDecoration(spaceDecoration);
    }

    private void unbind() {

    }

    private void release() {

    }
}
