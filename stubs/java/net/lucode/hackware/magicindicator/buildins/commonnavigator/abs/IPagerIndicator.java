/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
 * (MagicIndicator), which is not served here. Written from this project's callers only: an
 * indicator learns where the titles are and follows the pager's page events.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The library passes one List<PositionData>, not two Rect lists, to onPositionDataProvide.
 */
public interface IPagerIndicator {

    /**
     * Per title, in the indicator's coordinates: the whole title, and the part that shows its
     * content (for a text title, the text).
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
