package unnamed;

import androidx.fragment.app.Fragment;

import com.syvetor.drama.review.TabBaiduNewsItemFragment;

import kotlin.jvm.functions.Function2;

/** Hands the news list fragment and its refresh action to the news tab item. */
public final class ItemRefreshCallback implements Function2<Fragment, Runnable, kotlin.Unit> {
    public final TabBaiduNewsItemFragment fragment;

    public ItemRefreshCallback(TabBaiduNewsItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public kotlin.Unit invoke(Fragment newsFragment, Runnable refresh) {
        return fragment.onDpFragmentReady(newsFragment, refresh);
    }
}
