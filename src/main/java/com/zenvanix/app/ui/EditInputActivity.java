/*
 * Shows a single text field, prefilled from the REQ extra and switched to a number, phone or email
 * input type by the flag extras, and returns the trimmed text when the user goes back. A text
 * watcher keeps inputText current. onBackPressed is the one place in this class that sets a
 * result.
 */
package com.zenvanix.app.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.util.KeyboardUtils;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@Route(path = "/ui/edit_input")
public class EditInputActivity extends AActivity {

    @Autowired(name = "REQ")
    public String requestValue;

    @Autowired(name = "IS_NUMBER_INPUT")
    public boolean isNumberInput;

    @Autowired(name = "IS_PHONE_INPUT")
    public boolean isPhoneInput;

    @Autowired(name = "IS_EMAIL_INPUT")
    public boolean isEmailInput;

    @BindView(R.id.edit_input)
    AppCompatEditText mEditInput;

    /**
     * Latest trimmed contents of the field; it stays null if the text never changes.
     */
    private String inputText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_input;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires this watcher, so a prefilled REQ value is already held here
                // in trimmed form even if the user edits nothing. That only works because the
                // watcher is registered first.
                inputText = s.toString().trim();
            }
        });
        if (!StringUtils.isEmpty(requestValue)) {
            mEditInput.setText(requestValue);
        }

        // The three checks run in order, and each setInputType replaces the one before it. If
        // several flags are true, email wins over phone, and phone wins over number.
        if (isNumberInput) {
            mEditInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (isPhoneInput) {
            mEditInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (isEmailInput) {
            mEditInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        }

        // Asks for the soft keyboard on the field 500 ms after setup, on the timer's emission,
        // rather than at once.
        Observable.timer(500L, TimeUnit.MILLISECONDS).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showKeyboard((Long) o);
            }

            public void showKeyboard(Long tick) throws Exception {
                KeyboardUtils.showSoftInput(mEditInput);
            }
        }).subscribe();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, with the trimmed text or null under "RESULT", so callers must
        // handle a null result.
        Intent intent = new Intent();
        intent.putExtra("RESULT", inputText);
        setResult(RESULT_OK, intent);
        finish();
    }
}
