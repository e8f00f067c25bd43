// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): the load-more footer; in its default state loading, failure and end views are hidden.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void convert(BaseViewHolder holder) {
        for (int id : new int[]{getLoadingViewId(), getLoadFailViewId(), getLoadEndViewId()}) {
            View v = holder.itemView.findViewById(id);
            if (v != null) v.setVisibility(View.GONE);
        }
    }
}
