/*
 * A custom title bar that inflates its layout into itself. It offers setters for a title, a back
 * button, left and right text or image buttons, a tab indicator and a bottom line. The @BindView
 * fields are filled by ButterKnife in onFinishInflate or onAttachedToWindow and cleared in
 * onDetachedFromWindow, so at some points of the lifecycle the fields are null. Some setters look
 * their view up again in rootView before using it; others only null-check the field and otherwise
 * do nothing. The bar also remembers the index of the last tab tapped in the indicator.
 */
package com.zenvanix.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvanix.app.R;
import com.zenvanix.app.ui.tabs.TabNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TitleBar extends FrameLayout {
    /**
     * Set once in initView and never cleared. It is the bar itself, so lookups by id through it
     * keep working whether or not the fields are bound.
     */
    private View rootView;
    @BindView(R.id.title_bar_title) TextView mTitleBarTitle;
    @BindView(R.id.title_bar_indicator) MagicIndicator mTitleBarIndicator;
    @BindView(R.id.title_bar_left_text_btn) TextView mTitleBarLeftTextBtn;
    @BindView(R.id.title_bar_right_text_btn) TextView mTitleBarRightTextBtn;
    @BindView(R.id.title_bar_left_image_btn) ImageButton mTitleBarLeftImageBtn;
    @BindView(R.id.title_bar_right_image_btn) ImageButton mTitleBarRightImageBtn;
    @BindView(R.id.title_bar_back) ImageButton mTitleBarBack;
    /**
     * Starts at 0 and changes only when a tab in the indicator is tapped.
     */
    private int currentIndicatorIndex;

    /**
     * Null while the bar is unbound; onAttachedToWindow treats that null as the signal to bind.
     */
    private Unbinder unbinder;

    public TitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because a parent is passed, inflate attaches the layout as children of this bar and
        // returns the bar itself. rootView is therefore this view, and the background color covers
        // the whole bar.
        rootView = inflate(context, R.layout.layout_title_bar, this);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when the bar is inflated from XML. A bar built in code keeps its bound fields
        // null until attached, which is why several setters look their view up again by id.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // ButterKnife.bind returns Unbinder.EMPTY when it finds no binding, and that value is
        // skipped here.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // After detaching, the bound fields are null. Setters that only null-check, such as
        // setTitle, then do nothing, while those that look the view up by id still work.
        // Reattaching binds again.
        unbinder = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a bar that was already bound in onFinishInflate from being bound a
        // second time on its first attach.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
    }

    public void bindBackButton(final Activity activity) {
        // The lookup refreshes the field, so the back button can be set up even while the bindings
        // are absent.
        if (rootView != null) {
            mTitleBarBack = rootView.findViewById(R.id.title_bar_back);
        }
        if (mTitleBarBack != null) {
            mTitleBarBack.setVisibility(VISIBLE);
            mTitleBarBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click calls onBackPressed on the given activity, so the button acts like
                    // the system back key.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        activity.onBackPressed();
                    }
                }
            });
        }
    }

    public void hideBackButton() {
        if (rootView != null) {
            mTitleBarBack = rootView.findViewById(R.id.title_bar_back);
        }
        if (mTitleBarBack != null) {
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used by the other
            // hide methods. The listener is swapped for a no-op so that the earlier one no longer
            // runs.
            mTitleBarBack.setVisibility(INVISIBLE);
            mTitleBarBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // do nothing.
                }
            });
        }
    }

    public void setTransparentBackground() {
        if (rootView != null) {
            // The transparent color replaces the primary color that initView set.
            rootView.setBackgroundResource(R.color.transparent);
        }
    }

    public void setTitleBarBackgroundResource(int resId) {
        if (rootView != null) {
            rootView.setBackgroundResource(resId);
        }
    }

    /**
     * The getters return the fields as they are. They can return null before binding or after
     * detach, unless a setter that looks views up again has filled the field.
     */
    public TextView getTitleBarTitle() {
        return mTitleBarTitle;
    }

    public MagicIndicator getTitleBarIndicator() {
        return mTitleBarIndicator;
    }

    public ImageButton getTitleBarLeftIb() {
        return mTitleBarLeftImageBtn;
    }

    public ImageButton getTitleBarRightIb() {
        return mTitleBarRightImageBtn;
    }

    public TextView getTitleBarLeftTextBtn() {
        return mTitleBarLeftTextBtn;
    }

    public TextView getTitleBarRightTextBtn() {
        return mTitleBarRightTextBtn;
    }

    /**
     * Looks the button up, sets its image, makes it visible and attaches the listener in one call.
     * A null listener leaves the button visible with no click action.
     */
    public void setRightImageButton(@DrawableRes int resId, OnClickListener listener) {
        if (rootView != null) {
            mTitleBarRightImageBtn = rootView.findViewById(R.id.title_bar_right_image_btn);
        }
        if (mTitleBarRightImageBtn != null) {
            mTitleBarRightImageBtn.setImageResource(resId);
            mTitleBarRightImageBtn.setVisibility(VISIBLE);
            mTitleBarRightImageBtn.setOnClickListener(listener);
        }
    }

    /**
     * The left and right text setters follow the same pattern as setRightImageButton: look up, set
     * the text, show, and attach the listener.
     */
    public void setLeftTextButton(@StringRes int resId, OnClickListener listener) {
        if (rootView != null) {
            mTitleBarLeftTextBtn = rootView.findViewById(R.id.title_bar_left_text_btn);
        }
        if (mTitleBarLeftTextBtn != null) {
            mTitleBarLeftTextBtn.setText(resId);
            mTitleBarLeftTextBtn.setVisibility(VISIBLE);
            mTitleBarLeftTextBtn.setOnClickListener(listener);
        }
    }

    public void setRightTextButton(@StringRes int resId, OnClickListener listener) {
        if (rootView != null) {
            mTitleBarRightTextBtn = rootView.findViewById(R.id.title_bar_right_text_btn);
        }
        if (mTitleBarRightTextBtn != null) {
            mTitleBarRightTextBtn.setText(resId);
            mTitleBarRightTextBtn.setVisibility(VISIBLE);
            mTitleBarRightTextBtn.setOnClickListener(listener);
        }
    }

    /**
     * Each call builds a new navigator and adapter, which replaces any earlier tabs. The wrapper
     * records the tapped index before forwarding it, so the index is recorded even when listener
     * is null.
     */
    public void setIndicatorTitles(String[] titles, final TabNavigatorAdapter.OnTabClickListener listener) {
        if (rootView != null) {
            mTitleBarIndicator = rootView.findViewById(R.id.title_bar_indicator);
        }
        if (mTitleBarIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            TabNavigatorAdapter adapter = new TabNavigatorAdapter(titles);
            adapter.setOnTabClickListener(new TabNavigatorAdapter.OnTabClickListener() {
                @Override
                public void onTabClick(int index) {
                    currentIndicatorIndex = index;
                    if (listener != null) {
                        listener.onTabClick(index);
                    }
                }
            });
            commonNavigator.setAdapter(adapter);
            mTitleBarIndicator.setNavigator(commonNavigator);
            mTitleBarIndicator.setVisibility(VISIBLE);
        }
    }

    public void setTitle(@StringRes int resId) {
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(title);
        }
    }

    /**
     * The text setters from here on only null-check. On an unbound bar, initTextButtons fills the
     * text button fields first; the image and back setters have no such helper.
     */
    public void setRightTextBtnText(@StringRes int resId) {
        if (mTitleBarRightTextBtn != null) {
            mTitleBarRightTextBtn.setText(resId);
        }
    }

    public void setLeftTextBtnText(@StringRes int resId) {
        if (mTitleBarLeftTextBtn != null) {
            mTitleBarLeftTextBtn.setText(resId);
        }
    }

    public void setLeftTextBtnTextColor(@ColorInt int color) {
        if (mTitleBarLeftTextBtn != null) {
            mTitleBarLeftTextBtn.setTextColor(color);
        }
    }

    public void setRightIbImage(@DrawableRes int resId) {
        if (mTitleBarRightImageBtn != null) {
            mTitleBarRightImageBtn.setImageResource(resId);
        }
    }

    public void setLeftIbImage(@DrawableRes int resId) {
        if (mTitleBarLeftImageBtn != null) {
            mTitleBarLeftImageBtn.setImageResource(resId);
        }
    }

    public void setBackIbImage(@DrawableRes int resId) {
        if (mTitleBarBack != null) {
            mTitleBarBack.setImageResource(resId);
        }
    }

    /**
     * Returns 0 until a tab is tapped, and after that the index from the most recent tap.
     * setIndicatorTitles does not reset it.
     */
    public int getCurrentIndicatorIndex() {
        return currentIndicatorIndex;
    }

    public void hideBottomLine() {
        // The bottom line has no field, so it is looked up on each call. The call has no effect
        // when the layout lacks that id.
        View bottomLine = rootView == null ? null : rootView.findViewById(R.id.title_bar_bottom_line);
        if (bottomLine != null) {
            bottomLine.setVisibility(GONE);
        }
    }

    public void hideLeftButton() {
        // Both left buttons are refreshed and then hidden with GONE, so their space collapses.
        // hideRightButton does the same for the right side.
        if (rootView != null) {
            mTitleBarLeftTextBtn = rootView.findViewById(R.id.title_bar_left_text_btn);
            mTitleBarLeftImageBtn = rootView.findViewById(R.id.title_bar_left_image_btn);
        }
        if (mTitleBarLeftTextBtn != null) {
            mTitleBarLeftTextBtn.setVisibility(GONE);
        }
        if (mTitleBarLeftImageBtn != null) {
            mTitleBarLeftImageBtn.setVisibility(GONE);
        }
    }

    public void hideRightButton() {
        if (rootView != null) {
            mTitleBarRightTextBtn = rootView.findViewById(R.id.title_bar_right_text_btn);
            mTitleBarRightImageBtn = rootView.findViewById(R.id.title_bar_right_image_btn);
        }
        if (mTitleBarRightTextBtn != null) {
            mTitleBarRightTextBtn.setVisibility(GONE);
        }
        if (mTitleBarRightImageBtn != null) {
            mTitleBarRightImageBtn.setVisibility(GONE);
        }
    }

    /**
     * Looks the text buttons up again, so the text setters also work on a bar built in code.
     */
    public void initTextButtons() {
        if (rootView != null) {
            mTitleBarLeftTextBtn = rootView.findViewById(R.id.title_bar_left_text_btn);
            mTitleBarRightTextBtn = rootView.findViewById(R.id.title_bar_right_text_btn);
        }
    }
}
