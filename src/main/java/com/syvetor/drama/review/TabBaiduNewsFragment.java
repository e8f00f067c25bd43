/*
 * Builds a tabbed news screen. Once the view exists, it asks the news provider for a channel list,
 * and each usable entry in that list becomes one pager page. Each page is a
 * TabBaiduNewsItemFragment, built up front and kept in a TabInfo. SHOW_TABS is the same list the
 * pager adapter reads, so tabs are rebuilt by clearing and refilling it before a new adapter is
 * set. The view fields must be bound in onViewCreated before onChannelsLoaded runs, because
 * building the tabs uses them.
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
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.NewsChannelRequest;
import unnamed.NewsListConsumer;
import unnamed.StatusBarUtils;
import unnamed.StringDecryptor;
import kotlin.Unit;

/**
 * com.syvetor.drama.review.TabBaiduNewsFragment
 */
public class TabBaiduNewsFragment extends LayoutBaseFragment {



    /**
     * Backing list for the pager. The adapter keeps this same list object, so its contents decide
     * what the pager shows.
     */
    private final List<TabInfo> SHOW_TABS = new ArrayList<>();
    private TabLayout newTopTab;
    private ViewPager viewPager;

    public static TabBaiduNewsFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is stored under a decrypted key and read back in onViewCreated with a default of
     * false, so an instance made without the flag never pads for the status bar.
     */
    public static TabBaiduNewsFragment newInstance(boolean topMarginStatusBar) {
        TabBaiduNewsFragment fragment = new TabBaiduNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), topMarginStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);

        View vDivider = view.findViewById(R.id.v_divider);

        // When the flag is set, the status_bar placeholder view is stretched to the real status
        // bar height, which pushes the tabs below it.
        if (getArguments() != null && getArguments().getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)) {
            view.findViewById(R.id.status_bar).getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity());
        }

        vDivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        // The request pairs a fixed decrypted keyword with the id of the app's current channel
        // from AppInfo. The consumer is given this fragment for the reply.
        NewsChannelRequest channelRequest = new NewsChannelRequest();
        channelRequest.keyword = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        channelRequest.channelId = AppInfo.getInstance().getChannel().getId();

        ComponentManager.Companion.getInstance().getNewsProvider().loadNewsChannels(getContext(), channelRequest,
                new NewsListConsumer(TabBaiduNewsFragment.this));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Null input leaves the current tabs as they are. Entries without the separator string are
     * skipped. Other entries are split: the first piece becomes the tab title and the second
     * becomes the channel, while the item fragment receives the whole unsplit entry. Returns null
     * in place of a Kotlin Unit value.
     */
    private Unit addChannelTabs(List<String> channels){
        if(channels != null){
            SHOW_TABS.clear();
            for(String channel : channels){
                if(channel.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                    String[] titleAndChannel = channel.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    TabInfo tabInfo = new TabInfo(titleAndChannel[0], titleAndChannel[1]);
                    tabInfo.fragment = TabBaiduNewsItemFragment.newInstance(channel, true, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    SHOW_TABS.add(tabInfo);
                }
            }
            TabPagerAdapter adapter = new TabPagerAdapter(TabBaiduNewsFragment.this, SHOW_TABS);
            viewPager.setAdapter(adapter);
            // The limit comes from the size of the input list, not from the number of tabs kept.
            // With 5 entries, all kept, the limit is 4, so every other page stays alive beside the
            // current one.
            viewPager.setOffscreenPageLimit(channels.size() - 1);
            // Runs after the adapter is set, so the tab strip takes its labels from getPageTitle.
            newTopTab.setupWithViewPager(viewPager);
        }

        return null;
    }
    /**
     * Public entry point for a loaded channel list. It hands the list to addChannelTabs and
     * returns null as its Unit result.
     */
    public Unit onChannelsLoaded(List<String> channels) {
        addChannelTabs(channels);
        return null;
    }

    /**
     * Holds a tab's title and channel together with the page fragment made for it.
     */
    public static class TabInfo {

        public String channel;
        public String title;
        public Fragment fragment;

        public TabInfo(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }
    /**
     * Serves pages straight from TabInfo entries. Using the host's child fragment manager ties the
     * pages to the host fragment's lifecycle.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter{

        private final List<TabInfo> tabs;

        public TabPagerAdapter(@NonNull Fragment fragment, List<TabInfo> tabInfos) {
            super(fragment.getChildFragmentManager());
            this.tabs = tabInfos;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment made in addChannelTabs rather than creating a new one, so a
            // position keeps mapping to the same instance.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        public List<TabInfo> getTabs() {
            return tabs;
        }
    }

}
