/*
 * Adds an inverter from a form with a name, a serial number and a validation code. Save checks
 * that each field is non-blank after trimming and posts the three values as a JSON string to
 * DataRepository.addInverter. A loading indicator covers the request. Success posts an EventCenter
 * event, so a subscribed inverter list reloads, and then closes the screen. Failure clears the
 * indicator, shows the server message and keeps the form open for another try.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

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

@Route(path = "/ui/inverter_add")
public class InverterAddActivity extends AActivity {
    /**
     * These three inputs are assigned by InverterAddActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.add_inverter_name)
    EditText mAddInverterName;
    @BindView(R.id.add_inverter_sn)
    EditText mAddInverterSn;
    @BindView(R.id.add_inverter_code)
    EditText mAddInverterCode;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        setTitle(getString(R.string.button_add_inverter));

        // The back arrow is hidden. The left Cancel text button takes its place and does the same
        // thing through onBackPressed.
        titleBar.hideBackButton();
        titleBar.setLeftTextBtnTextColor(ContextCompat.getColor(InverterAddActivity.this, R.color.colorGray));
        titleBar.setLeftTextButton(R.string.button_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightTextButton(R.string.button_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInverter();
            }
        });
    }

    /**
     * Checks run in the order name, serial, code, and the first blank one shows its own toast and
     * returns, so at most one message appears and nothing is sent. For example, a name of three
     * spaces trims to "" and stops here. Trimming also means the server never gets leading or
     * trailing spaces.
     */
    private void saveInverter() {
        String name = mAddInverterName.getText().toString().trim();
        String sn = mAddInverterSn.getText().toString().trim();
        String validCode = mAddInverterCode.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.tips_device_name_must_not_be_null);
            return;
        }
        if (StringUtils.isEmpty(sn)) {
            ToastUtils.showShort(R.string.tips_device_sn_must_not_be_null);
            return;
        }
        if (StringUtils.isEmpty(validCode)) {
            ToastUtils.showShort(R.string.tips_device_code_must_not_be_null);
            return;
        }

        // The loading dialog opens in onStart and is dismissed on both the success path and the
        // failure path. Success does not look inside the response body.
        BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            @Override
            protected void onFailure(String message) {
                dismissLoading();
                ToastUtils.showShort(message);
            }

            public void handleResponse(BaseResponse response) {
                dismissLoading();
                // Event code 7 makes the inverter list reload
                EventBus.getDefault().post(new EventCenter(7));
                // The event is posted before the screen closes, so the list is told to reload as
                // this screen leaves.
                onBackPressed();
            }

            @Override
            protected void onStart() {
                super.onStart();
                showLoading(getString(R.string.tips_saving));
            }
        };
        // The observer is registered with addDisposable before it is subscribed, as for every
        // request in these screens.
        addDisposable(observer);

        // The body is sent as a serialized JSON string with the keys name, sn and validCode, not
        // as a JsonObject.
        JsonObject params = new JsonObject();
        params.addProperty("name", name);
        params.addProperty("sn", sn);
        params.addProperty("validCode", validCode);
        DataRepository.getInstance()
                .addInverter(params.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * This screen has nothing to load up front. It only sends data when Save is pressed.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inverter_add;
    }


}
