/*
 * Hosts two device-list pages in a horizontal pager under a title bar whose tab indicator stays in
 * step with the pager. initView reads the tab titles from the device_tabs array and turns tab
 * clicks into pager page changes. It also forwards every pager scroll and selection event to the
 * title bar's indicator. The pager's page count comes from the same titles array, and its pages
 * are built by ARouter route lookups.
 */
package com.zenvanix.app.ui.fragment;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinovex.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.ui.tabs.TabNavigatorAdapter;
import com.zenvanix.app.widgets.TitleBar;

@Route(path = "/ui/devices")
public class DevicesTabFragment extends AFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.devices_pager)
    UltraViewPager mViewPager;

    /**
     * Set in initView before the adapter is attached; getCount and the offscreen limit both read
     * its length.
     */
    private String[] tabTitles = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        // Pushes the title bar below the status bar. The cast requires the title bar's parent to
        // be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
        layoutParams.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        mTitleBar.requestLayout();

        tabTitles = getResources().getStringArray(R.array.device_tabs);
        mTitleBar.setIndicatorTitles(tabTitles, new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mViewPager.disableOverScroll();
        mViewPager.disableSmoothScroll();
        // With the limit equal to the tab count, each page stays built once created instead of
        // being destroyed when scrolled away; with two titles the limit is 2.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mViewPager.setAdapter(new DevicesPagerAdapter(getChildFragmentManager()));
        // Relaying all three callbacks lets the indicator follow a drag as it happens, not only
        // after a page settles.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mTitleBar.getTitleBarIndicator().onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mTitleBar.getTitleBarIndicator().onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mTitleBar.getTitleBarIndicator().onPageScrollStateChanged(i);
            }
        });
    }

    private class DevicesPagerAdapter extends FragmentPagerAdapter {

        public DevicesPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 resolves the electric box list route and position 1 the station list
            // route; navigation() returns the Fragment that route creates.
            switch (position) {
                case 0:
                    fragment = (Fragment) ARouter.getInstance().build("/ui/electric_box_list")
                            .navigation();
                    break;
                case 1:
                    fragment = (Fragment) ARouter.getInstance().build("/ui/station_list")
                            .navigation();
                    break;
                default:
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }
}
