package unnamed;

import com.syvetor.basis.base.adapter.CommonFragmentAdapter;

/** A review-page tab shown by {@link CommonFragmentAdapter}: its fragment and title. */
public interface TabInfo extends CommonFragmentAdapter.FragmentTab {
}
