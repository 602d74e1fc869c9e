/*
 * A FrameLayout that shows an image and a message for empty content, filled from
 * layout_empty_view. Its children are bound during construction, released on detach and bound
 * again on the next attach, and setContent and setImage touch the views only while they are bound.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvanix.app.R;

public class EmptyView extends FrameLayout {

    @BindView(R.id.empty_view_image)
    ImageView mEmptyViewImage;

    @BindView(R.id.empty_view_content)
    TextView mEmptyViewContent;

    private View contentView;
    private Unbinder unbinder;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root adds the layout's views to the frame and returns the frame itself,
        // so contentView is this view and later rebinding finds the same children.
        contentView = inflate(context, R.layout.layout_empty_view, this);
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bindings are cleared only once. Reattaching binds them again.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, contentView);
        }
    }

    public void setContent(@StringRes int resId) {
        // This field is null while detached, so calls then are ignored.
        if (mEmptyViewContent != null) {
            mEmptyViewContent.setText(resId);
        }
    }

    public void setImage(@DrawableRes int resId) {
        if (mEmptyViewImage != null) {
            mEmptyViewImage.setImageResource(resId);
        }
    }
}
