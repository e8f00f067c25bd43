package com.syvetor.basis.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** ViewPager adapter over a list of tabs; each tab is a {@link FragmentTab} holding its fragment and title. */
public class CommonFragmentAdapter<T> extends FragmentPagerAdapter {

    public interface FragmentTab {
        Fragment getFragment();

        String title();
    }

    private final List<T> tabs;

    public CommonFragmentAdapter(@NonNull FragmentManager fm, List<T> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ((FragmentTab) tabs.get(position)).getFragment();
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((FragmentTab) tabs.get(position)).title();
    }
}
