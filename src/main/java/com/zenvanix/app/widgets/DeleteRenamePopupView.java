/*
 * Shows an XPopup AttachPopupView with delete and rename actions; each tap dismisses the popup and
 * then forwards to the OperateCallback set through setOnOperateCallback.
 */
package com.zenvanix.app.widgets;

import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.AttachPopupView;
import com.zenvanix.app.R;

public class DeleteRenamePopupView extends AttachPopupView {

    private OperateCallback callback;

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_delete_rename;
    }

    public DeleteRenamePopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The returned Unbinder is not kept, so the click bindings last as long as this view.
        ButterKnife.bind(this, getPopupContentView());
    }

    @OnClick(R.id.popup_delete_rename_delete)
    public void onMPopupDeleteRenameDeleteClicked() {
        dismiss();
        // The callback is optional. Without one, a tap only runs dismiss().
        if(callback != null) {
            callback.onDelete();
        }
    }

    @OnClick(R.id.popup_delete_rename_rename)
    public void onMPopupDeleteRenameRenameClicked() {
        dismiss();
        if(callback != null) {
            callback.onRename();
        }
    }

    public void setOnOperateCallback(OperateCallback callback) {
        // A later call replaces the earlier callback; passing null turns the forwarding off.
        this.callback = callback;
    }

    /**
     * Exactly one of these methods runs per tap, and always after dismiss().
     */
    public interface OperateCallback {

        void onRename();

        void onDelete();

    }

}
