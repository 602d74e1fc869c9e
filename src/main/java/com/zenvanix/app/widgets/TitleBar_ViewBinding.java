/*
 * Fills the seven @BindView fields of a TitleBar from a source view and clears them again.
 * TitleBar reaches this class through ButterKnife.bind in onFinishInflate and onAttachedToWindow,
 * and through the returned Unbinder in onDetachedFromWindow.
 */
package com.zenvanix.app.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TitleBar_ViewBinding implements Unbinder {
    private TitleBar target;

    @UiThread
    public TitleBar_ViewBinding(TitleBar target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has a
        // different type. The layout must therefore contain all seven views, not just the ones a
        // given screen uses.
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        target.mTitleBarIndicator = Utils.findRequiredViewAsType(source, R.id.title_bar_indicator, "field 'mTitleBarIndicator'", MagicIndicator.class);
        target.mTitleBarLeftTextBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_left_text_btn, "field 'mTitleBarLeftTextBtn'", TextView.class);
        target.mTitleBarRightTextBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_right_text_btn, "field 'mTitleBarRightTextBtn'", TextView.class);
        target.mTitleBarLeftImageBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_left_image_btn, "field 'mTitleBarLeftImageBtn'", ImageButton.class);
        target.mTitleBarRightImageBtn = Utils.findRequiredViewAsType(source, R.id.title_bar_right_image_btn, "field 'mTitleBarRightImageBtn'", ImageButton.class);
        target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'mTitleBarBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleBar target = this.target;
        // Unbinding twice throws. TitleBar avoids this by setting its unbinder to null after each
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the TitleBar fields stay null until a setter that looks views up again, or
        // the next attach, fills them.
        target.mTitleBarTitle = null;
        target.mTitleBarIndicator = null;
        target.mTitleBarLeftTextBtn = null;
        target.mTitleBarRightTextBtn = null;
        target.mTitleBarLeftImageBtn = null;
        target.mTitleBarRightImageBtn = null;
        target.mTitleBarBack = null;
    }
}
