package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** The refresh layout's side a refresh component is initialized with. */
public interface ScrollContainer {
    RefreshLayout getScrollLayout();
}
