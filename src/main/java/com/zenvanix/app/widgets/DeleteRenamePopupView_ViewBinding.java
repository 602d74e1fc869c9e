/*
 * Connects DeleteRenamePopupView's delete and rename buttons to its two click handlers and removes
 * those listeners on unbind; ButterKnife.bind in the popup creates it.
 */
package com.zenvanix.app.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class DeleteRenamePopupView_ViewBinding implements Unbinder {
    private DeleteRenamePopupView target;

    private View deleteView;
    private View renameView;

    @UiThread
    public DeleteRenamePopupView_ViewBinding(final DeleteRenamePopupView target, View source) {
        this.target = target;

        // Throws if the layout lacks this id; the quoted text names the handler in that error.
        // Clicks pass through ButterKnife's debouncing listener, which drops repeat taps that
        // arrive in quick succession.
        deleteView = Utils.findRequiredView(source, R.id.popup_delete_rename_delete, "method 'onMPopupDeleteRenameDeleteClicked'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMPopupDeleteRenameDeleteClicked();
            }
        });
        renameView = Utils.findRequiredView(source, R.id.popup_delete_rename_rename, "method 'onMPopupDeleteRenameRenameClicked'");
        renameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMPopupDeleteRenameRenameClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes a second unbind() throw; the target holds no bound fields, so
        // only the two listeners need clearing.
        target = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
        renameView.setOnClickListener(null);
        renameView = null;
    }
}
