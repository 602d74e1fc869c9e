/*
 * Shows a dialog with one text field and confirm and cancel buttons. A text watcher keeps the
 * trimmed text in inputText. Confirm rejects empty input with a toast; otherwise it dismisses,
 * passes the text to the listener and clears the field. Cancel dismisses and notifies the
 * listener.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenvanix.app.R;

public class SingleInputDialog extends com.flyco.dialog.widget.base.BaseDialog<SingleInputDialog> {

    public SingleInputDialog(Context context) {
        super(context, true);
    }

    @BindView(R.id.single_input_edit)
    EditText mSingleInputEdit;

    /**
     * Trimmed copy of the field, updated on every edit; null until the first edit, which
     * StringUtils.isEmpty treats as empty.
     */
    private String inputText;

    private SingleInputListener listener;

    @Override
    public View onCreateView() {
        widthScale(0.65f);
        View inflate = View.inflate(mContext, R.layout.dialog_single_input, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        mSingleInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, input made only of spaces counts as empty at confirm.
                inputText = s.toString().trim();
            }
        });
    }

    @OnClick(R.id.single_input_confirm)
    public void onMSingleInputConfirmClicked() {
        if (StringUtils.isEmpty(inputText)) {
            ToastUtils.showShort(R.string.tips_content_must_not_be_null);
            return;
        }
        superDismiss();
        if (listener != null) {
            listener.onConfirm(inputText);
        }
        // Clearing the field fires afterTextChanged, which resets inputText to the empty string,
        // so the next confirm needs new input.
        mSingleInputEdit.setText("");
    }

    @OnClick(R.id.single_input_cancel)
    public void onMSingleInputCancelClicked() {
        superDismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface SingleInputListener {
        void onConfirm(String text);

        void onCancel();
    }

    public void setListener(SingleInputListener listener) {
        this.listener = listener;
    }
}
