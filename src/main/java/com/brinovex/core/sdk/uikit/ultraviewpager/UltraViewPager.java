/*
 * Wraps a private ViewPager subclass that fills this frame, and forwards adapter, listener,
 * offscreen limit and page selection to it. The scroll mode lives on the inner pager and is read
 * on every touch event, so a change takes effect at the next gesture. The smooth-scroll flag
 * affects only setCurrentItem calls made through this class.
 */
package com.brinovex.core.sdk.uikit.ultraviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 页面切换容器
 *
 * Holds a ViewPager and adds a scroll mode to it: with ScrollMode.NONE the pages do not follow the
 * finger and change only through setCurrentItem.
 */
public class UltraViewPager extends FrameLayout {

    public enum ScrollMode {
        /** Pages follow a horizontal swipe. */
        HORIZONTAL,
        /** Swiping does nothing; pages change only through setCurrentItem. */
        NONE
    }

    private final PagerView viewPager;
    /**
     * The one listener added through setOnPageChangeListener, kept so it can be removed when it is
     * replaced.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Read by setCurrentItem. It is true until disableSmoothScroll, and no method turns it back
     * on.
     */
    private boolean smoothScroll = true;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new PagerView(context);
        // Fragment pager adapters add their pages to the container with this id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollMode(ScrollMode scrollMode) {
        viewPager.scrollMode = scrollMode;
    }

    /**
     * Turns off the glow drawn when a swipe runs past the first or the last page.
     */
    public void disableOverScroll() {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Makes setCurrentItem show the new page at once instead of sliding through the pages between.
     */
    public void disableSmoothScroll() {
        smoothScroll = false;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the listener set before.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Removing the old listener first keeps at most one registered. Passing null just removes
        // the old one.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    /**
     * Inner pager whose touch handling depends on scrollMode. The default is HORIZONTAL, so a new
     * UltraViewPager swipes normally.
     */
    private static class PagerView extends ViewPager {

        private ScrollMode scrollMode = ScrollMode.HORIZONTAL;

        PagerView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // In NONE mode super is never reached, so the pager neither intercepts nor starts a
            // drag, and touches stay with the page's children.
            return scrollMode != ScrollMode.NONE && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning false without calling super leaves the event unconsumed, so the pager does
            // not move and the event passes back to its parents.
            return scrollMode != ScrollMode.NONE && super.onTouchEvent(ev);
        }
    }
}
