package unnamed;

import com.syvetor.basis.base.adapter.CommonFragmentAdapter;

/** A tab of the bottom bar of the fourth review page: its fragment and title. */
public interface Constants6 extends CommonFragmentAdapter.FragmentTab {
}
