/*
 * Adapts a Kotlin one-argument function to a fragment callback: invoke casts its argument to a
 * List, passes it to onChannelsLoaded and returns null.
 */
package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsListConsumer implements Function1 {
    public final TabBaiduNewsFragment fragment;

    public NewsListConsumer(TabBaiduNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.onChannelsLoaded((List) obj);
        return null;
    }
}
