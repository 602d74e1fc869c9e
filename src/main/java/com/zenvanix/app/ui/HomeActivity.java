/*
 * Main tabbed screen: a pager holds one fragment per entry of the home_tabs string array, and a
 * MagicIndicator strip shows an icon and a title for each tab. Page changes are forwarded to the
 * strip so it highlights the current tab, and tapping a title moves the pager, so the two stay in
 * step both ways. BackgroundTaskService is started in onCreate and stopped in onDestroy. An event
 * with code 1 clears the cached token and user info and opens the sign-in route.
 */
package com.zenvanix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinovex.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.service.BackgroundTaskService;
import com.zenvanix.app.ui.fragment.HomeFragment;
import com.zenvanix.app.ui.fragment.MineFragment;
import com.zenvanix.app.ui.fragment.SmartFragment;
import com.zenvanix.app.utils.TokenCache;
import com.zenvanix.app.utils.UserInfoCache;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/home")
public class HomeActivity extends AActivity {

    @BindView(R.id.home_view_pager)
    UltraViewPager mViewPager;

    @BindView(R.id.home_indicator)
    MagicIndicator mIndicator;

    /**
     * Loaded in initView from R.array.home_tabs. Its length sets both the tab count and the page
     * count.
     */
    private String[] tabTitles = null;

    /**
     * Indexed by tab position along with checkedIcons and tabTitles. Both icon arrays have three
     * entries, so home_tabs must not list more than three titles.
     */
    private final int[] normalIcons = {R.drawable.ic_solar_normal,
            R.drawable.ic_devices_normal,
            R.drawable.ic_mine_normal};

    private final int[] checkedIcons = {R.drawable.ic_solar_checked,
            R.drawable.ic_devices_checked,
            R.drawable.ic_mine_checked};

    private FragmentTabAdapter pagerAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();

        // Read before the navigator and the pager adapter are set, because both count their tabs
        // from this array.
        tabTitles = this.getResources().getStringArray(R.array.home_tabs);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TitleAdapter());
        mIndicator.setNavigator(commonNavigator);

        // The pager is set to ScrollMode.NONE, with no overscroll or smooth scroll. Tapping a
        // title calls setCurrentItem to switch pages.
        mViewPager.setScrollMode(UltraViewPager.ScrollMode.NONE);
        mViewPager.disableOverScroll();
        mViewPager.disableSmoothScroll();
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Each pager callback is passed straight to the indicator. This is how the tab views'
        // onSelected and onDeselected handlers learn which page is current.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }
        });
        // Setting the offscreen limit to the tab count keeps all pages alive once created, instead
        // of rebuilding them when revisited.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        // do nothing.
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean isTitleBarBindable() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event == null) {
            return;
        }
        // Code 1 clears the saved token and user info, then navigates to "/ui/sign_in". This
        // activity finishes in onArrival, so only after that navigation has arrived.
        if (event.getCode() == 1) {
            TokenCache.getInstance().clearToken();
            UserInfoCache.getInstance().clearUserInfo();
            ARouter.getInstance().build("/ui/sign_in").navigation(HomeActivity.this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    HomeActivity.this.finish();
                }
            });
        }
    }

    /**
     * Creates the page fragment for each position: 0 is HomeFragment, 1 is SmartFragment, 2 is
     * MineFragment, and any other position gets a plain empty Fragment. FragmentPagerAdapter calls
     * getItem only when its fragment manager holds no fragment for that position yet.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {

        public FragmentTabAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new SmartFragment();
                case 2:
                    return new MineFragment();
                default:
                    break;
            }
            return new Fragment();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * Supplies one custom tab view per title. getIndicator returns null, so no indicator is
     * supplied below the titles.
     */
    private class TitleAdapter extends CommonNavigatorAdapter {

        private final LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return null;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

            // Each tab inflates layout_home_tab and starts with the normal icon and colour. The
            // listener below switches them when the tab is selected.
            View customView = inflater.inflate(R.layout.layout_home_tab, null);

            final ImageView iconView = customView.findViewById(R.id.home_tab_icon);
            final TextView nameView = customView.findViewById(R.id.home_tab_name);
            iconView.setImageResource(normalIcons[index]);

            nameView.setText(tabTitles[index]);
            nameView.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTabNormal));

            commonPagerTitleView.setContentView(customView);
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                // The index passed here is the tab's own position, so checkedIcons[index] picks
                // the matching selected icon. For example, tab 1 shows ic_devices_checked.
                @Override
                public void onSelected(int index, int totalCount) {
                    nameView.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTabChecked));
                    iconView.setImageResource(checkedIcons[index]);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    nameView.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorHomeTabNormal));
                    iconView.setImageResource(normalIcons[index]);
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                }
            });
            // Tapping a tab moves the pager to that index. The pager then reports back through the
            // page-change listener, which updates the strip.
            commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewPager.setCurrentItem(index);
                }
            });

            return commonPagerTitleView;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate. startService on a service that is already running does not
        // create a second instance; it delivers the intent to the existing one.
        startService(new Intent(this, BackgroundTaskService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopService stops the service no matter how many startService calls came before it, so
        // the service ends when this activity is destroyed.
        stopService(new Intent(this, BackgroundTaskService.class));
    }
}
