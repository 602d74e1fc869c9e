/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
 * (MagicIndicator), which is not served here. Written from this project's callers only: a row of
 * the adapter's title views with its indicator drawn over them. In adjust mode the titles share the
 * width equally; otherwise they keep their own widths and the row scrolls sideways. The page events
 * it receives mark the current title and move the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selectedIndex;
    private int scrollPosition;
    private float scrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // This rebuilds the row at once. In the library, setAdjustMode only stores the flag, which
        // is read when the views are built on attach, so a later change does not rebuild the row.
        build();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        scrollView = null;
        titleContainer = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, params);
            titles.add(title);
        }
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        IPagerIndicator pagerIndicator = adapter.getIndicator(context);
        if (pagerIndicator instanceof View) {
            indicator = pagerIndicator;
            content.addView((View) pagerIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        scrollPosition = selectedIndex;
        scrollOffset = 0f;
        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null || titleContainer == null) {
            return;
        }
        List<Rect> titleBounds = new ArrayList<>();
        List<Rect> contentBounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View view = titleContainer.getChildAt(i);
            Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            titleBounds.add(bounds);
            Rect contentRect = new Rect(bounds);
            // Here content bounds come from the measured text width, centred in the title, and
            // only for TextView titles. The library instead asks titles that implement
            // IMeasurablePagerTitleView for their content edges, and uses the whole title bounds
            // for the others.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                int textWidth = (int) textView.getPaint().measureText(String.valueOf(textView.getText()));
                int textLeft = bounds.left + (bounds.width() - textWidth) / 2;
                contentRect.left = Math.max(bounds.left, textLeft);
                contentRect.right = Math.min(bounds.right, textLeft + textWidth);
            }
            contentBounds.add(contentRect);
        }
        indicator.onPositionDataProvide(titleBounds, contentBounds);
        indicator.onPageScrolled(scrollPosition, scrollOffset, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        int count = titles.size();
        boolean leftToRight = position == selectedIndex;
        if (position >= 0 && position < count) {
            titles.get(position).onLeave(position, count, positionOffset, leftToRight);
        }
        if (position + 1 >= 0 && position + 1 < count) {
            titles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        int count = titles.size();
        int previous = selectedIndex;
        selectedIndex = position;
        if (previous != position && previous >= 0 && previous < count) {
            titles.get(previous).onDeselected(previous, count);
        }
        if (position >= 0 && position < count) {
            titles.get(position).onSelected(position, count);
            if (scrollView != null) {
                // Brings the current title to the middle of the row.
                View title = (View) titles.get(position);
                int x = title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2;
                scrollView.smoothScrollTo(Math.max(0, x), 0);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
