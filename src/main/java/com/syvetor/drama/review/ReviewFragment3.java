/*
 * Builds a tabbed screen in which a ViewPager of child fragments and a one-row grid of tab buttons
 * share the single tabs list, so a list index is both a page position and a tab position.
 * onViewCreated finds the two views, then initData fills the list with four or five TabItem
 * entries, hands it to both adapters and selects index 0. Swipes and tab clicks both go through
 * setCurrentItem, which moves the pager and then flips the selected flags that TabAdapter reads to
 * pick each tab's color and icon.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppChannelChecker;
import unnamed.AppConfigConstants;
import unnamed.DebugConfig;
import unnamed.DeviceParamsBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringDecryptor;
import unnamed.TabInfo;

@Route(path = "/Drama/ReviewFragment3")
public class ReviewFragment3 extends LayoutBaseFragment {
    /**
     * Shared by the tab adapter's diff data, the pager adapter and refreshTabUI, and it outlives
     * the view, so it has to be rebuilt whenever initData runs.
     */
    private final List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;
    private ViewPager viewPager;
    private RecyclerView rlTab;
    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_3;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setDarkStatusIcons(getActivity());
        // Must come before initData, which uses viewPager and rlTab straight away.
        initView(view);
        initData();
    }

    private void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.viewPager);
        rlTab = rootView.findViewById(R.id.rl_tab);
    }

    private void initData() {
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        // The field survives a view being recreated, so without this clear a second onViewCreated
        // would append a duplicate set of tabs.
        tabs.clear();

        // navigation() returns the routed fragment, which is cast to LayoutBaseFragment, so a
        // route giving any other type throws ClassCastException here. The string extra is the
        // debug-dependent device suffix plus a decrypted suffix, and the two boolean extras are
        // false then true.
        final BaseFragment reviewFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true).navigation();
        final TabItem<LayoutBaseFragment> tabTQ = new TabItem<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), (LayoutBaseFragment) reviewFragment);
        tabTQ.selectedIcon = R.drawable.review2_tab_look_tq_select;
        tabTQ.unselectedIcon = R.drawable.review2_tab_look_tq_unselect;
        tabs.add(tabTQ);

        // Same route pattern as the first tab but with the two boolean extras swapped to true then
        // false.
        final BaseFragment shortDramaFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false).navigation();
        final TabItem<LayoutBaseFragment> tabYS = new TabItem<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), (LayoutBaseFragment) shortDramaFragment);
        tabYS.selectedIcon = R.drawable.review2_tab_look_ys_select;
        tabYS.unselectedIcon = R.drawable.review2_tab_look_ys_unselect;
        tabs.add(tabYS);

        // Added only when appConfig39 is non-empty and the context is in neither group, so there
        // are four or five tabs. When it is skipped, every later tab moves down one position.
        if (!TextUtils.isEmpty(AppConfigConstants.appConfig39) && !AppChannelChecker.isTagInGroupA(getContext()) && !AppChannelChecker.isTagInGroupB(getContext())) {
            final TabBaiduNewsFragment tabBaiduNewsFragment = TabBaiduNewsFragment.newInstance(true);
            final TabItem<LayoutBaseFragment> tabSJ = new TabItem<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), (LayoutBaseFragment) tabBaiduNewsFragment);
            tabSJ.selectedIcon = R.drawable.review2_tab_look_sj_select;
            tabSJ.unselectedIcon = R.drawable.review2_tab_look_sj_unselect;
            tabs.add(tabSJ);
        }

        // Passes the same extras as the second tab, true then false.
        final BaseFragment tabMWFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false).navigation();
        final TabItem<LayoutBaseFragment> tabMW = new TabItem<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), (LayoutBaseFragment) tabMWFragment);
        tabMW.selectedIcon = R.drawable.review2_tab_look_mw_select;
        tabMW.unselectedIcon = R.drawable.review2_tab_look_mw_unselect;
        tabs.add(tabMW);

        final BaseFragment aboutMineFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false).navigation();
        final TabItem<LayoutBaseFragment> tabWD = new TabItem<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), (LayoutBaseFragment) aboutMineFragment);
        tabWD.selectedIcon = R.drawable.review2_tab_look_wd_select;
        tabWD.unselectedIcon = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(tabWD);

        // Span count equals the tab count, so every tab gets an equal-width cell in one row. It
        // must run after the last add: for example, five tabs give five spans.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // Both checks use TabItem.equals, which includes the selected flag, so an item whose flag
        // changed counts as a different item rather than a content change.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabItem<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });

        // Gets the same tabs instance, so page order matches tab order.
        final CommonFragmentAdapter<TabItem<LayoutBaseFragment>> pagerAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one keeps every page alive. For example, with five tabs, four are
        // kept on each side, so switching never destroys a fragment.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe lands here, and routing it through setCurrentItem makes the tab
                // highlight follow the page.
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row index is used directly as the page index, which relies on both
                // adapters sharing tabs.
                setCurrentItem(position);
            }
        });

        // Every selected flag starts false, so this marks tab 0, notifies only that row and shows
        // the first page.
        setCurrentItem(0);
    }

    /**
     * Leaves only the tab at position selected and notifies just the rows whose flag changed. For
     * example, moving from 0 to 2 notifies rows 2 and 0 and leaves the rest untouched. A position
     * that matches no index clears every highlight. A null payload rebinds the row through
     * convert.
     */
    private void refreshTabUI(final int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    tabAdapter.notifyItemChanged(i, null);
                }
            } else {
                if (tabs.get(i).selected) {
                    tabs.get(i).selected = false;
                    tabAdapter.notifyItemChanged(i, null);
                }
            }
        }
    }

    /**
     * Moves the pager first and then updates the tab flags, so both reflect the same position.
     */
    private void setCurrentItem(final int position) {
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }

    /**
     * Starts with an empty list, and initData supplies the items through setNewDiffData.
     */
    public static final class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {
        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_3_tab, new ArrayList<TabItem<LayoutBaseFragment>>());
        }

        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            // Binds exactly as convert does, whatever the payload contains, so a partial update
            // still refreshes title, color and icon.
            super.convertPayloads(helper, item, payloads);
            final int id = R.id.tv_tab_text;
            helper.setText(id, item.title);
            // Picks one of two decrypted color strings based on selected. Color.parseColor throws
            // IllegalArgumentException if the string is not a valid color.
            helper.setTextColor(id, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item) {
            final int id = R.id.tv_tab_text;
            helper.setText(id, item.title);
            helper.setTextColor(id, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }
    }

    /**
     * Title and fragment are fixed when the item is built, while the icons and selected are
     * assigned afterwards by initData and refreshTabUI.
     */
    public static final class TabItem<T extends BaseFragment> implements TabInfo {
        public final String title;
        private final T fragment;
        @DrawableRes
        public int selectedIcon;
        @DrawableRes
        public int unselectedIcon;
        /**
         * Toggled by refreshTabUI, and part of equals and hashCode, so an item's hash changes
         * every time its selection changes.
         */
        public boolean selected;

        public TabItem(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final TabItem<?> tabItem = (TabItem<?>) o;
            // Compares all five fields, with the fragment compared through its own equals, so two
            // tabs are equal only when both their state and their page match.
            return selectedIcon == tabItem.selectedIcon && unselectedIcon == tabItem.unselectedIcon && selected == tabItem.selected && Objects.equals(title, tabItem.title) && Objects.equals(fragment, tabItem.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, fragment, selectedIcon, unselectedIcon, selected);
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return title;
        }
    }
}
