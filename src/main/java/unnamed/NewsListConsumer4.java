package unnamed;

import com.syvetor.drama.review.TabBaiduNewsFragment4;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsListConsumer4 implements Function1<List<String>, kotlin.Unit> {
    public final TabBaiduNewsFragment4 fragment;

    public NewsListConsumer4(TabBaiduNewsFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public kotlin.Unit invoke(List<String> channels) {
        return fragment.onChannelsLoaded(channels);
    }
}
