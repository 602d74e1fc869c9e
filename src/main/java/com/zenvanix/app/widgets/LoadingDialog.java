/*
 * Shows a small gray loading box with rounded corners, built on the flyco BaseDialog, with a line
 * of text that is filled in when the box is shown.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvanix.app.R;

public class LoadingDialog extends com.flyco.dialog.widget.base.BaseDialog<LoadingDialog> {
    private TextView tipsView;
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // The width scale is set before the view is built, which sizes the box to 0.45 of the base
        // dialog's reference width.
        this.widthScale(0.45f);
        View v = View.inflate(this.mContext, R.layout.view_loading_dialog, null);
        tipsView = v.findViewById(R.id.loading_tips);
        v.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(ContextCompat.getColor(getContext(), R.color.colorGray), this.dp2px(5.0F)));
        return v;
    }

    @Override
    public void setUiBeforShow() {
        // The back key cancels the dialog, but a touch outside the box does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }
    public void showWithTips(String tips) {
        super.show();
        // tipsView is assigned only in onCreateView. If that has not run, the text is skipped
        // instead of throwing.
        if (tipsView != null) {
            tipsView.setText(tips);
        }
    }
}
