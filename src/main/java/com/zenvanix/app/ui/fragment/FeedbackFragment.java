/*
 * Collects feedback text and submits it through DataRepository.submitFeedback, closing the host
 * activity on success. A TextWatcher keeps content equal to the trimmed text after every edit, and
 * the submit click reads that field rather than the EditText. Empty input stops with a toast. A
 * failed request hides the loading indicator and shows the server message.
 */
package com.zenvanix.app.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.google.gson.JsonObject;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;

@Route(path = "/ui/feedback")
public class FeedbackFragment extends AFragment {

    @BindView(R.id.feedback_edit)
    AppCompatEditText mFeedbackEdit;

    /**
     * Stays null until the first edit; the empty check treats null the same as blank text.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        mFeedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming here means input of only spaces becomes "" and is rejected on submit.
                content = s.toString().trim();
            }
        });
    }

    @OnClick(R.id.feedback_submit)
    public void onViewClicked() {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.tips_content_must_not_be_null);
            return;
        }

        BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {

            @Override
            protected void onFailure(String message) {
                dismissLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onNext(BaseResponse response) {
                dismissLoading();
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        };
        addDisposable(observer);

        // The body is a JSON object with the fixed title "Feedback" and the trimmed text as
        // content.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", "Feedback");
        jsonObject.addProperty("content", content);
        DataRepository.getInstance().submitFeedback(jsonObject.toString())
                .compose(RxSchedulers.<BaseResponse>getComputationTransformer())
                .subscribe(observer);
    }
}
