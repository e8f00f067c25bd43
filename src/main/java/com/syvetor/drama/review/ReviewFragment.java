/*
 * Builds a tabbed screen: a ViewPager of two or three pages driven by three bottom tab buttons,
 * each an icon and a label. onViewCreated binds the views and obtains the first and last pages
 * through ARouter. It adds a TabBaiduNewsFragment middle page unless isTagInGroupC returns true.
 * It then wires page changes and tab clicks to refreshUI, which marks one tab selected. initView
 * and the adapter must both be set up before refreshUI runs, because it uses the bound views and
 * reads the adapter's page count.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppChannelChecker;
import unnamed.DebugConfig;
import unnamed.DeviceParamsBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringDecryptor;
import com.syvetor.drama.review.ReviewFragment4.TabInfo;

/**
 * The route path lets other code create this fragment through ARouter.
 */
@Route(path = "/Drama/ReviewFragment")
public class ReviewFragment extends LayoutBaseFragment {

    private LinearLayout shoutianxia;
    private ImageView ivShoutianxia;
    private TextView tvShoutianxia;
    private LinearLayout shouzixun;
    private ImageView ivShouzixun;
    /**
     * refreshUI reads this to find the last page index.
     */
    private CommonFragmentAdapter<TabInfo<LayoutBaseFragment>> commonFragmentAdapter;
    private TextView tvShouzixun;
    private LinearLayout mine;
    private ImageView ivMine;
    private TextView tvMine;
    private ViewPager viewPager;

    private void initView(View view){
        shoutianxia = view.findViewById(R.id.shoutianxia);
        ivShoutianxia = view.findViewById(R.id.iv_shoutianxia);
        tvShoutianxia = view.findViewById(R.id.tv_shoutianxia);
        // Each label's text comes from StringDecryptor rather than from the layout.
        tvShoutianxia.setText(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        );
        shouzixun = view.findViewById(R.id.shouzixun);
        ivShouzixun = view.findViewById(R.id.iv_shouzixun);
        tvShouzixun = view.findViewById(R.id.tv_shouzixun);
        tvShouzixun.setText(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        );
        mine = view.findViewById(R.id.mine);
        ivMine = view.findViewById(R.id.iv_mine);
        tvMine = view.findViewById(R.id.tv_mine);
        tvMine.setText(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        );
    }

    @Override
    public int layoutResID() {
        return R.layout.video_fragment_audit_review;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Both status bar helpers take the activity, so the fragment must be attached.
        StatusBarUtils.setDarkStatusIcons(getActivity());
        StatusBarUtils.setMarginTopStatusBar(getActivity(), view);
        viewPager = view.findViewById(R.id.viewPager);
        List<TabInfo<LayoutBaseFragment>> fragments = new ArrayList<>();

        // For a fragment route, navigation returns a new instance, and the cast fails if the route
        // yields another type. Both pages get the same shape of extras: a string built from the
        // environment-dependent suffix plus a decrypted part, and two booleans.
        LayoutBaseFragment drama = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironmentCode()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false).navigation();


        LayoutBaseFragment mineFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.getEnvironmentCode()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false).navigation();
        fragments.add(new TabInfo<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), drama));
        // When this check is true, the middle page is not added, so the list holds two pages and
        // index 1 is the mine page.
        if (AppChannelChecker.isTagInGroupC(getContext())){
            shouzixun.setVisibility(View.GONE);
        }else {
            shouzixun.setVisibility(View.VISIBLE);
            TabBaiduNewsFragment sourceForwardFragment = TabBaiduNewsFragment.newInstance();
            fragments.add(new TabInfo<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sourceForwardFragment));
        }

        fragments.add(new TabInfo<>(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mineFragment));
        commonFragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(commonFragmentAdapter);
        // The limit is the page count minus one, so every page stays alive: 1 for two pages, 2 for
        // three.
        viewPager.setOffscreenPageLimit(fragments.size()-1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each tab click is also reported to the analytics helper.
        shoutianxia.setOnClickListener(v -> {
            setCurrentItem(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Index 1 is the middle page only when it was added; otherwise this tab is hidden.
        shouzixun.setOnClickListener(v -> {
            setCurrentItem(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mine.setOnClickListener(v -> {
            // size - 1 reaches the last page whether or not the middle one exists.
            setCurrentItem(fragments.size() - 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The ViewPager does not report its first page through onPageSelected, so the initial tab
        // state is set here.
        refreshUI(0);
    }

    /**
     * With two pages, position 1 equals getCount() - 1 and maps to case 2, so the mine tab is
     * selected. With three pages, position 1 stays case 1.
     */
    private void refreshUI(int position) {
        // the last page is the mine tab, also when the middle tab is hidden
        switch (position == commonFragmentAdapter.getCount() - 1 ? 2 : position) {
            case 0:
                ivShoutianxia.setSelected(true);
                tvShoutianxia.setSelected(true);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 1:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(true);
                tvShouzixun.setSelected(true);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 2:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(true);
                tvMine.setSelected(true);
                break;
            // Any position not mapped above leaves the selection unchanged.
            default:
                break;
        }
    }

    private void setCurrentItem(int position) {
        // Updating the tabs before switching also covers a tap on the current page, where
        // onPageSelected does not fire; on a real change the listener repeats the same update.
        refreshUI(position);
        viewPager.setCurrentItem(position);
    }
}
