/*
 * Builds a two-page screen whose pages are fragments fetched through ARouter, shown in a ViewPager
 * with a RecyclerView tab bar above or beside it. onViewCreated finds the views and then initData
 * fills the shared tabs list, which feeds both the tab adapter and the pager adapter. Page swipes
 * and tab taps both go through setCurrentItem, which moves the pager, pauses or resumes a video
 * page, and updates each tab's selected flag so only changed rows redraw. Tab holds a title, two
 * icons, a selection flag and its fragment, and TabAdapter draws it.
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

import unnamed.DebugConfig;
import unnamed.DeviceParamsBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringDecryptor;
import unnamed.TabInfo;

/**
 * 审核首页
 */
@Route(path = "/Drama/ReviewFragment2")
public class ReviewFragment2 extends LayoutBaseFragment {

    /**
     * The index in this list is both the page index and the tab row index, so one position value
     * means the same thing to the pager, the tab bar and the video check.
     */
    private List<Tab<LayoutBaseFragment>> tabs = new ArrayList<>(); // tab资源
    private ViewPager viewPager; // viewPager控件
    private RecyclerView rlTab;
    private TabAdapter tabAdapter;
    private AsyncListDiffer<Tab<LayoutBaseFragment>> diffUtil;

    private void initData() {
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        // Clearing first keeps the list to exactly the tabs added below, two here, if initData
        // runs again for a new view.
        tabs.clear();

        // navigation() builds the routed fragment instance, which is cast to LayoutBaseFragment
        // and paired with its tab title and icon pair.
        LayoutBaseFragment fragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).navigation();
        Tab<LayoutBaseFragment> tab = new Tab<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), fragment);
        tab.selectedIcon = R.drawable.review2_tab_look_sj_select;
        tab.unselectedIcon = R.drawable.review2_tab_look_sj_unselect;
        tabs.add(tab);

        // This route also receives a string extra, made of a device parameter suffix chosen by the
        // debug flag plus a further string, and a boolean extra set to false.
        fragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebugEnabled()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false).navigation();
        tab = new Tab<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), fragment);
        tab.selectedIcon = R.drawable.review2_tab_look_wd_select;
        tab.unselectedIcon = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(tab);

        // The span count equals the tab count, so every tab gets an equal cell in one row, two
        // columns here.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // Both checks use Tab.equals, which compares every field including selected, so identity
        // and content are judged the same way.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<Tab<LayoutBaseFragment>>(tabs) {
            @Override
            public boolean areItemsTheSame(@NonNull Tab<LayoutBaseFragment> oldItem, @NonNull Tab<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Tab<LayoutBaseFragment> oldItem, @NonNull Tab<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });


        CommonFragmentAdapter adapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter); // 设置数据
        // 保留实例
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        // Only onPageSelected acts, handing a finished swipe to the same path a tap uses so pager,
        // video state and tab bar stay in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager already shows this position, and ViewPager returns early without
                // firing onPageSelected when asked for its current item, so this call does not
                // loop.
                setCurrentItem(position);
            }
        });

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });

        // Starts on the first tab: its flag becomes true, its row redraws, and a video page in
        // that slot is resumed.
        setCurrentItem(0);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }

    /**
     * Only tabs whose flag differs from the target change, so switching from tab 0 to tab 1
     * notifies exactly two rows, and reselecting the current tab notifies none.
     */
    private void refreshTabUI(int position) {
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

    private void setCurrentItem(int position) {
        //视频页面滑动viewpager需要暂停
        for (int i = 0; i < tabs.size(); i++) {
            // Looks for the first tab whose fragment is a CSJVideoFragment; it is resumed when it
            // is the target page and paused otherwise, and the break stops the scan, so at most
            // one video fragment is touched per call.
            LayoutBaseFragment fragment = (LayoutBaseFragment) Tab.getFragmentOf(tabs.get(i));
            if (fragment instanceof CSJVideoFragment) {
                if (position == i) {
                    ((CSJVideoFragment) fragment).onVideoResume();
                } else {
                    ((CSJVideoFragment) fragment).onVideoPause();
                }
                break;
            }
        }
        // The pager moves before the tab bar is refreshed, so tab state follows the page actually
        // shown.
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review_2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setDarkStatusIcons(getActivity());
        // initView must run before initData, which uses rlTab and viewPager right away.
        initView(view);
        initData();
    }

    /**
     * Title and fragment are fixed at construction while icons and the selection flag are set
     * afterwards; equals and hashCode cover all five, so a Tab's hash changes whenever selected
     * flips.
     */
    public static final class Tab<T extends BaseFragment> implements TabInfo {
        public final String title;

        @DrawableRes
        public int selectedIcon;

        @DrawableRes
        public int unselectedIcon;

        public boolean selected;

        private final T fragment;

        public Tab(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        /**
         * Static accessor that setCurrentItem uses to reach the fragment, typed as BaseFragment
         * and cast by the caller.
         */
        public static BaseFragment getFragmentOf(Tab tab) {
            return tab.fragment;
        }

        @Override
        public boolean equals(Object obj) {
            // Because && binds tighter than ||, the same reference returns true at once; otherwise
            // obj must be non-null, of exactly class Tab, and match on every field.
            return this == obj || (null != obj && Tab.class == obj.getClass())
                    && this.selectedIcon == ((Tab) obj).selectedIcon
                    && this.unselectedIcon == ((Tab) obj).unselectedIcon
                    && this.selected == ((Tab) obj).selected
                    && Objects.equals(this.title, ((Tab) obj).title)
                    && Objects.equals(this.fragment, ((Tab) obj).fragment);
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

    /**
     * Each row is inflated from one layout and shows the title, a text colour picked by the
     * selected flag, and the matching icon.
     */
    public static final class TabAdapter extends BaseQuickAdapter<Tab<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_2_tab, new ArrayList<>());
        }

        @Override
        public void convertPayloads(@NonNull BaseViewHolder helper, Tab<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            // Partial rebinds, such as the notifyItemChanged calls from refreshTabUI, redraw the
            // same three views as convert, so a partial update and a full bind give the same row.
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Tab item) {
            // Full bind used when a row is first shown or recycled, applying title, colour and
            // icon from the current selected flag.
            helper.setText(R.id.tv_tab_text, item.title);
            helper.setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIcon : item.unselectedIcon);
        }
    }

}
