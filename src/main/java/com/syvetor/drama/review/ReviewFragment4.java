/*
 * Builds a bottom-tab screen from a ViewPager of child fragments and a RecyclerView row of tab
 * buttons, with three or four tabs depending on channel checks. initData builds the shared tabs
 * list of TabInfo items, each pairing a title, two icons, a selected flag and a fragment, and
 * hands that list to both the tab adapter and the page adapter. Taps on a tab and page swipes both
 * go through setCurrentItem, which moves the pager and then flips the selected flags so the
 * matching tab rows redraw.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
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
import unnamed.BottomBarTab;
import unnamed.DebugConfig;
import unnamed.DeviceParamsBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringDecryptor;

/**
 * ARouter registers this fragment under this path so other code can build it from the route
 * string.
 */
@Route(path = "/Drama/ReviewFragment4")
public class ReviewFragment4 extends LayoutBaseFragment {

    private ViewPager viewPager;
    private RecyclerView rlTab;
    private TabAdapter tabAdapter;
    /**
     * The index into this list is both the ViewPager page index and the RecyclerView row position,
     * so the order in which initData adds entries decides which fragment each tab shows.
     */
    private List<TabInfo<LayoutBaseFragment>> tabs = new ArrayList<>();
    private AsyncListDiffer<TabInfo<LayoutBaseFragment>> diffUtil;


    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setDarkStatusIcons(getActivity());

        // initView must run first because initData uses the viewPager and rlTab found there.
        initView(view);
        initData();
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }

    private void initData() {
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        // The route target, the string extra (the environment-dependent suffix from
        // DeviceParamsBuilder joined with a fixed piece) and both boolean extras all come from
        // StringDecryptor.decrypt calls. navigation() returns an Object, which is cast to
        // LayoutBaseFragment.
        LayoutBaseFragment homeFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , false)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , true).navigation();
        TabInfo homeTabInfo = new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), homeFragment);
        homeTabInfo.selectedIconRes = R.drawable.review4_topic_sel;
        homeTabInfo.unselectedIconRes = R.drawable.review4_topic_nor;
        tabs.add(homeTabInfo);

        // The news tab is added only when the channel is outside group C and
        // isKsdjZiXunHideChannel is false. Otherwise tabs ends with three entries instead of four,
        // and the text tab moves from index 2 to index 1.
        if (!AppChannelChecker.isTagInGroupC(getContext()) && !isKsdjZiXunHideChannel()) {
            //咨询页隐藏判断
            TabInfo newsTabInfo = new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), TabBaiduNewsFragment4.newInstance());
            newsTabInfo.selectedIconRes = R.drawable.review4_new_sel;
            newsTabInfo.unselectedIconRes = R.drawable.review4_new_nor;
            tabs.add(newsTabInfo);
        }

        LayoutBaseFragment textFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , false)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , true).navigation();
        TabInfo<LayoutBaseFragment> textTabInfo = new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), textFragment);
        textTabInfo.selectedIconRes = R.drawable.review4_text_sel;
        textTabInfo.unselectedIconRes = R.drawable.review4_text_nor;
        tabs.add(textTabInfo);

        // Same route pattern as the home and text tabs, but here the first boolean extra is true
        // and the second false, the reverse of the other two.
        LayoutBaseFragment mine = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironment()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        , false).navigation();
        TabInfo<LayoutBaseFragment> mineTabInfo = new TabInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mine);
        mineTabInfo.selectedIconRes = R.drawable.review4_mine_sel;
        mineTabInfo.unselectedIconRes = R.drawable.review4_mine_nor;
        tabs.add(mineTabInfo);

        //初始化tab
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // The GridLayoutManager above takes tabs.size() as its span count, so all tabs share one
        // row: four columns with the news tab, three without. Both diff checks use TabInfo.equals,
        // which compares every field including selected.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabInfo<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull TabInfo<LayoutBaseFragment> oldItem, @NonNull TabInfo<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TabInfo<LayoutBaseFragment> oldItem, @NonNull TabInfo<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });
        //初始化fragment
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of tabs.size() - 1 keeps every other page in the retained range, for example 3
        // with four tabs, so no page is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe lands here. setCurrentItem then calls viewPager.setCurrentItem with the
                // page that is already current, which ViewPager ignores without firing
                // onPageSelected again, so the call does not recurse.
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });

        // The pager already shows page 0, so this call only marks the first tab selected and
        // redraws it.
        setCurrentItem(0);
    }

    /**
     * Returns true only when AppConfigConstants.appConfig44 matches a StringDecryptor.decrypt
     * value and the channel is in any of groups A to D. The caller has already excluded group C
     * before this runs.
     */
    private boolean isKsdjZiXunHideChannel() {
        if (AppConfigConstants.appConfig44.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && (AppChannelChecker.isTagInGroupB(getContext()) || AppChannelChecker.isTagInGroupC(getContext()) ||
                AppChannelChecker.isTagInGroupD(getContext()) || AppChannelChecker.isTagInGroupA(getContext()))) {
            return true;
        }
        return false;
    }

    /**
     * Walks every tab but touches only those whose selected flag must change, so a switch from tab
     * 0 to tab 2 calls notifyItemChanged exactly twice. The null payload asks for a full rebind of
     * that row.
     */
    private void refreshTabUI(int targetPosition) {
        for (int position = 0; position < tabs.size(); position++) {
            if (position == targetPosition) {
                if (!tabs.get(position).selected) {
                    tabs.get(position).selected = true;
                    tabAdapter.notifyItemChanged(position, null);
                }
            } else {
                if (tabs.get(position).selected) {
                    tabs.get(position).selected = false;
                    tabAdapter.notifyItemChanged(position, null);
                }
            }
        }
    }

    /**
     * Tap path: a tap on tab 2 moves the pager to page 2, whose onPageSelected re-enters here and
     * already updates the flags. The trailing refreshTabUI call then finds nothing to change. If
     * the page does not change, only this refresh runs.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }


    /**
     * Binds one tab row from a TabInfo: the title text, a text color chosen by the selected flag,
     * and the selected or unselected icon.
     */
    public static final class TabAdapter extends BaseQuickAdapter<TabInfo<LayoutBaseFragment>, BaseViewHolder> {
        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_4_tab, new ArrayList<>());
        }

        /**
         * Payload binds set the same three views as convert, so the row is redrawn the same way on
         * either bind path.
         */
        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, TabInfo<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TabInfo item) {
            helper.setText(R.id.tv_tab_text, item.title);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // both color values must be in a format it accepts.
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }
    }

    /**
     * Holds one tab's title, fragment, icon resources and mutable selected flag. The icons and the
     * flag are public fields that initData and refreshTabUI write directly.
     */
    public static final class TabInfo<T extends BaseFragment> implements BottomBarTab {
        private final T fragment;
        public final String title;
        @DrawableRes
        public int selectedIconRes;
        @DrawableRes
        public int unselectedIconRes;
        public boolean selected;

        public TabInfo(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TabInfo.class != o.getClass()) return false;
            TabInfo<?> tabInfo = (TabInfo<?>) o;
            // Equality covers all five fields, including the mutable selected flag, and hashCode
            // hashes the same five, so the two agree for any given state.
            return selectedIconRes == tabInfo.selectedIconRes &&
                    unselectedIconRes == tabInfo.unselectedIconRes &&
                    selected == tabInfo.selected &&
                    Objects.equals(title, tabInfo.title) &&
                    Objects.equals(fragment, tabInfo.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, fragment, selectedIconRes, unselectedIconRes, selected);
        }

        /**
         * getFragment and title implement BottomBarTab, exposing the fragment and title to code
         * that takes a BottomBarTab.
         */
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
