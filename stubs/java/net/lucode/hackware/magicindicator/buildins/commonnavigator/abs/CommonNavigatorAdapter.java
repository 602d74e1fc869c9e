/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
 * (MagicIndicator), which is not served here. Written from this project's callers only: supplies
 * the CommonNavigator with its titles and its indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike the library's adapter, this stub has no notifyDataSetChanged or getTitleWeight.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title view of tab index; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View drawn over the titles, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
