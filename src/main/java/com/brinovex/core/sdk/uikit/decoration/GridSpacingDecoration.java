/*
 * Derives each item's column and row from the GridLayoutManager's span lookup. It splits each
 * column gap between the two neighbours so that their offsets always add up to spacing. onDraw
 * then paints the offsets of every attached child, using the decorated bounds that the layout
 * manager reports.
 */
package com.brinovex.core.sdk.uikit.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距
 *
 * Puts spacing pixels between the columns and between the rows of a grid (none at its outer
 * edges) and fills those gaps with color. The columns keep equal widths.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final Paint paint = new Paint();

    public GridSpacingDecoration(int spacing, @ColorInt int color) {
        this.spacing = spacing;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // A view with no adapter position gets no spacing.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Without a GridLayoutManager the list counts as one column. Left and right stay 0 and the
        // position is the row, so only top gaps apply.
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        // Each column gives up the same width: e.g. 3 columns, 6px spacing: 0/4, 2/2, 4/0.
        outRect.left = column * spacing / spanCount;
        // Right of column c plus left of column c + 1 is spacing − (c+1)·spacing/spanCount +
        // (c+1)·spacing/spanCount = spacing. So every gap is exact even though the division
        // truncates. The last column gets spacing − spacing = 0.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The gap between two rows belongs to the lower row's top offset. With spacing 6, row 0
        // gets 0 and every later row gets 6.
        outRect.top = row > 0 ? spacing : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent color would paint nothing, so drawing is skipped.
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        Rect bounds = new Rect();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Bounds cover the item plus its decoration offsets and margins, so the rectangles
            // below fill exactly that surrounding area.
            layoutManager.getDecoratedBoundsWithMargins(child, bounds);
            // The item's translation shifts both the bounds and the child's edges, so the painted
            // gaps move with an animating item.
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            int left = child.getLeft() + dx;
            int top = child.getTop() + dy;
            int right = child.getRight() + dx;
            // The gaps left of, right of and above the item (the row above paints nothing below).
            c.drawRect(bounds.left + dx, bounds.top + dy, left, bounds.bottom + dy, paint);
            c.drawRect(right, bounds.top + dy, bounds.right + dx, bounds.bottom + dy, paint);
            c.drawRect(left, bounds.top + dy, right, top, paint);
        }
    }
}
