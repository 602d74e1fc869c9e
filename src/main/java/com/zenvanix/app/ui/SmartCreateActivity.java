/*
 * Screen where the user names a new project and submits it. The add click trims the typed name,
 * rejects an empty one, then sends pjType and pjName to the repository's createProject. While the
 * request runs, a saving indicator is shown. On success the screen posts event code 5 and closes;
 * on failure it shows the returned message and stays open.
 */
package com.zenvanix.app.ui;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/ui/smart_create")
public class SmartCreateActivity extends AActivity {

    /**
     * Filled from the PROJECT_TYPE extra by the injector and sent as pjType unchanged.
     */
    @Autowired(name = "PROJECT_TYPE")
    public int projectType;

    @BindView(R.id.smart_create_name)
    EditText mSmartCreateName;


    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        setTitle(R.string.title_smart_create);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_create;
    }

    @OnClick(R.id.smart_create_add)
    public void onViewClicked() {
        // Trimming means "  Lamp " is sent as "Lamp", and a name made only of spaces counts as
        // empty.
        String name = mSmartCreateName.getText().toString().trim();
        // If the name is empty, a tip is shown and no request is sent.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.tips_content_must_not_be_null);
            return;
        }
        // The observer's onStart shows the loading tip when the subscription starts; each outcome
        // path dismisses it before acting.
        BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {

            @Override
            public void handleResponse(BaseResponse response) {
                dismissLoading();
                // event code 5 tells listeners that a project was created
                EventBus.getDefault().post(new EventCenter(5));
                finish();
            }

            @Override
            protected void onFailure(String message) {
                dismissLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onStart() {
                super.onStart();
                showLoading(getString(R.string.tips_saving));
            }
        };
        addDisposable(observer);
        // For type 2 and name "Lamp" the body is {"pjType":2,"pjName":"Lamp"}, sent as a string.
        JsonObject content = new JsonObject();
        content.addProperty("pjType", projectType);
        content.addProperty("pjName", name);
        DataRepository.getInstance()
                .createProject(content.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }
}
