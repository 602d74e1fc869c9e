/*
 * Supplies the tab title views and the underline indicator for a MagicIndicator navigator from a
 * fixed array of titles. getCount and getTitleView both read that array, producing one view per
 * index. Each title's click reports its index to the listener set through setOnTabClickListener.
 * The listener is read when a click happens, so it can be set after the views are built; with none
 * set, clicks do nothing.
 */
package com.zenvanix.app.ui.tabs;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenvanix.app.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private final String[] titles;
    private OnTabClickListener listener;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public TabNavigatorAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // The title color moves from translucent white toward the primary button color as its page
        // becomes selected.
        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_alpha_50_white));
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorButtonPrimary));
        colorTransitionPagerTitleView.setText(titles[index]);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(index);
                }
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // The line is as wide as the title's content, 2dp tall and lifted 4dp by setYOffset.
        // During a move, its start edge accelerates and its end edge decelerates.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
        linePagerIndicator.setYOffset(SizeUtils.dp2px(4.0f));
        linePagerIndicator.setColors(ContextCompat.getColor(Utils.getApp(), R.color.colorButtonPrimary));
        return linePagerIndicator;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }
}
