/*
 * Shows a two-page tab screen whose title bar also serves as the tab indicator. Titles come from
 * the device_tabs string array, and a tap on a title moves the pager. The pager sends its scroll
 * and selection events back to the indicator, so the two stay in step. Pages are built through the
 * router by path in the inner adapter. The adapter reads its page count from the same titles
 * array, so initView must fill tabTitles before the adapter is queried.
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
import com.blankj.utilcode.util.BarUtils;
import com.brinovex.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.ui.tabs.TabNavigatorAdapter;
import com.zenvanix.app.widgets.TitleBar;

/**
 * The route path lets other code reach this fragment through ARouter by path rather than by class.
 */
@Route(path = "/ui/warning_tab")
public class WarningTabFragment extends AFragment {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.devices_pager)
    UltraViewPager mViewPager;

    /**
     * Stays null until initView loads it, and the adapter's getCount dereferences it, so
     * setAdapter has to come after the load.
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

    /**
     * Left empty because shouldLazyLoad returns false and all setup is done in initView.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        // The cast assumes the title bar's parent is a LinearLayout, and any other parent throws
        // ClassCastException. The top margin is set to the status bar height so the bar sits below
        // the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
        lp.topMargin = BarUtils.getStatusBarHeight();
        // Changing the params object alone does not start a new layout pass, so requestLayout is
        // needed for the new margin to show.
        mTitleBar.requestLayout();

        tabTitles = getResources().getStringArray(R.array.device_tabs);
        // A tap jumps the pager to the same index, so the title order in the array must match the
        // page order in getItem.
        mTitleBar.setIndicatorTitles(tabTitles, new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mViewPager.disableOverScroll();
        mViewPager.disableSmoothScroll();
        // Sets the offscreen page limit to the tab count, so with two tabs the page that is not
        // shown is kept rather than released on each switch.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // All three callbacks are forwarded so the indicator follows finger drags as well as final
        // selections.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTitleBar.getTitleBarIndicator().onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mTitleBar.getTitleBarIndicator().onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTitleBar.getTitleBarIndicator().onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only the first time a position is needed. After that it
     * reuses the fragment held by this fragment's child FragmentManager.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 build a page and any other position returns null.
            // R.array.device_tabs must therefore hold no more than two titles, since getCount reports
            // its length.
            Fragment result = null;
            switch (position) {
                case 0:
                    // navigation() returns an Object, and the cast throws if the route resolves to
                    // something other than a Fragment.
                    result = (Fragment) ARouter.getInstance().build("/ui/warning").navigation();
                    break;
                case 1:
                    result = (Fragment) ARouter.getInstance().build("/ui/station_list").navigation();
                    break;
                default:
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            // The page count follows the title array length.
            return tabTitles.length;
        }
    }
}
