package unnamed;

import com.syvetor.basis.base.adapter.CommonFragmentAdapter;

/** A tab of the bottom bar of the fourth review page: its fragment and title. */
public interface BottomBarTab extends CommonFragmentAdapter.FragmentTab {
}
