/*
 * Shows a row of tabs above a swipeable pager, with one page per news channel. Each time the view
 * is created, the fixed channel list is copied into the displayed list. Each entry then gets a
 * fresh TabNewsItemFragment for its channel, and the adapter serves those fragments and titles to
 * the ViewPager, which the TabLayout mirrors. A boolean argument written by newInstance decides
 * whether a status-bar spacer is stretched to the real status bar height.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarUtils;
import unnamed.StringDecryptor;

public class TabNewsFragment extends LayoutBaseFragment {
    private TabLayout newTopTab;
    private ViewPager viewPager;

    /**
     * Source list of eleven title/channel pairs, filled by the instance initializer once per
     * fragment object and never changed afterwards.
     */
    private final List<TabInfo> GREEN_TABS = new ArrayList<>();
    /**
     * List actually handed to the adapter; it is rebuilt from GREEN_TABS on every view creation.
     */
    private final List<TabInfo> SHOW_TABS = new ArrayList<>();
    {
        // each entry is a tab title and its channel
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );

        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
        GREEN_TABS.add(new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
        );
    }

    /**
     * Defaults to leaving the status-bar spacer at its layout height.
     */
    public static TabNewsFragment newInstance() {
        return newInstance(false);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);
        View vDivider = view.findViewById(R.id.v_divider);
        // The spacer is resized only when arguments exist and the flag under the same key used in
        // newInstance is true; a missing key reads as false.
        if (getArguments() != null && getArguments().getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)) {
            view.findViewById(R.id.status_bar).getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity());
        }
        vDivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        // The instance initializer runs once per object, but onViewCreated can run again for the
        // same fragment instance, for example when its view is rebuilt from the back stack.
        // Clearing first keeps the tabs from doubling: eleven entries stay eleven instead of
        // becoming twenty-two.
        SHOW_TABS.clear();
        SHOW_TABS.addAll(GREEN_TABS);
        // Both lists hold the same TabInfo objects, so assigning fragment here also updates the
        // GREEN_TABS entries. Every pass replaces the previous page fragments with new ones
        // created with needRefresh set to true.
        for (int i = 0; i < SHOW_TABS.size(); i++) {
            TabInfo tabInfo = SHOW_TABS.get(i);
            tabInfo.fragment = TabNewsItemFragment.newInstance(tabInfo.channel, true);
        }
        // Passing this fragment makes the adapter use the child fragment manager, so the pages
        // belong to this fragment rather than to the activity.
        TabNewsPagerAdapter adapter = new TabNewsPagerAdapter(this, SHOW_TABS);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tab labels from the adapter's getPageTitle, so it has to
        // run after setAdapter.
        newTopTab.setupWithViewPager(viewPager);
    }


    /**
     * Stores the flag under the key that onViewCreated reads back with a default of false.
     */
    public static TabNewsFragment newInstance(boolean topMarginStatusBar) {
        TabNewsFragment fragment = new TabNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), topMarginStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hands out fragments that were built in advance instead of creating them in getItem. The list
     * it holds is the same object as SHOW_TABS, so getCount reflects that list's current size.
     */
    public static class TabNewsPagerAdapter extends FragmentStatePagerAdapter {

        private final List<TabInfo> tabs;

        public TabNewsPagerAdapter(@NonNull Fragment fragment, List<TabInfo> list) {
            super(fragment.getChildFragmentManager());
            this.tabs = list;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {
            // Relies on every TabInfo having its fragment assigned before the adapter is set on
            // the pager.
            return tabs.get(position).fragment;
        }

        @Override
        public @Nullable
        CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        /**
         * Returns the live shared list, not a copy.
         */
        public List<TabInfo> getTabs() {
            return tabs;
        }
    }

    /**
     * Pairs a tab title and channel with the page fragment that is assigned later in
     * onViewCreated.
     */
    public static class TabInfo {
        public String title;
        public String channel;
        public Fragment fragment;

        public TabInfo(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }

}
