package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment;

import java.util.List;

public final class NewsListConsumer implements ObjectFunction {
    public final TabBaiduNewsFragment fragment;

    public NewsListConsumer(TabBaiduNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.onNewsList((List) obj);
        return null;
    }
}
