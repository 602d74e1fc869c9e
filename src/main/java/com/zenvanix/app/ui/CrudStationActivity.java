/*
 * Shows one station fetched by stationId and lets the user edit and save it. initData loads the
 * station and fills nine fields; the title bar's save button gathers trimmed text from the
 * editable fields into JSON and sends updateStation. A successful save calls initData again so the
 * form reflects what the server holds. The category field is only displayed and is never sent
 * back.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.StationInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;

@Route(path = "/ui/station_crud")
public class CrudStationActivity extends AActivity {

    /**
     * Bound by CrudStationActivity_ViewBinding; all are edit texts except the category, which is a
     * TextView.
     */
    @BindView(R.id.crud_station_user_name) EditText mCrudStationUserName;
    @BindView(R.id.crud_station_user_phone) EditText mCrudStationUserPhone;
    @BindView(R.id.crud_station_province) EditText mCrudStationProvince;
    @BindView(R.id.crud_station_city) EditText mCrudStationCity;
    @BindView(R.id.crud_station_address) EditText mCrudStationAddress;
    @BindView(R.id.crud_station_category) TextView mCrudStationCategory;
    @BindView(R.id.crud_station_capacity) EditText mCrudStationCapacity;
    @BindView(R.id.crud_station_component_quantity) EditText mCrudStationComponentQuantity;
    @BindView(R.id.crud_station_yield) EditText mCrudStationYield;

    /**
     * Taken from the "STATION_ID" extra; used both to fetch the station and as the key in the
     * update JSON.
     */
    @Autowired(name = "STATION_ID") public String stationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crud_station;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        // Save shows no loading view and checks no input, so empty fields are sent as empty
        // strings.
        titleBar.setRightTextButton(R.string.button_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseObserver observer = new BaseObserver() {
                    @Override
                    protected void onFailure(String err) {
                        ToastUtils.showShort(err);
                    }

                    @Override
                    public void onNext(Object data) {
                        onSaved((BaseResponse) data);
                    }

                    // Re-fetches instead of using the response body, so the form is refreshed from
                    // the server.
                    public void onSaved(BaseResponse result) {
                        initData();
                    }
                };
                addDisposable(observer);
                // The keys are the server's names: capcity, pieces and benefit carry capacity,
                // component quantity and yield; category is not included.
                JsonObject stationInfo = new JsonObject();
                stationInfo.addProperty("stationId", stationId);
                stationInfo.addProperty("customerName", mCrudStationUserName.getText().toString().trim());
                stationInfo.addProperty("phone", mCrudStationUserPhone.getText().toString().trim());
                stationInfo.addProperty("prov", mCrudStationProvince.getText().toString().trim());
                stationInfo.addProperty("city", mCrudStationCity.getText().toString().trim());
                stationInfo.addProperty("address", mCrudStationAddress.getText().toString().trim());
                stationInfo.addProperty("capcity", mCrudStationCapacity.getText().toString().trim());
                stationInfo.addProperty("pieces", mCrudStationComponentQuantity.getText().toString().trim());
                stationInfo.addProperty("benefit", mCrudStationYield.getText().toString().trim());
                DataRepository.getInstance().updateStation(stationInfo.toString())
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(observer);
            }
        });
    }

    @Override
    protected void initData() {
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            protected void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onFailure(String err) {
                dismissLoading();
                ToastUtils.showShort(err);
            }

            @Override
            public void onNext(Object data) {
                showStationInfo((StationInfo) data);
            }

            public void showStationInfo(StationInfo stationInfo) {
                dismissLoading();
                // A null station leaves the fields unchanged; each null or empty value is shown as
                // an empty string.
                if (stationInfo != null) {
                    mCrudStationUserName.setText(stationInfo.customerName != null && !TextUtils.isEmpty(stationInfo.customerName) ? stationInfo.customerName : "");
                    mCrudStationUserPhone.setText(stationInfo.phone != null && !TextUtils.isEmpty(stationInfo.phone) ? stationInfo.phone : "");
                    mCrudStationProvince.setText(stationInfo.prov != null && !TextUtils.isEmpty(stationInfo.prov) ? stationInfo.prov : "");
                    mCrudStationCity.setText(stationInfo.city != null && !TextUtils.isEmpty(stationInfo.city) ? stationInfo.city : "");
                    mCrudStationAddress.setText(stationInfo.address != null && !TextUtils.isEmpty(stationInfo.address) ? stationInfo.address : "");
                    mCrudStationCategory.setText(stationInfo.model != null && !TextUtils.isEmpty(stationInfo.model) ? stationInfo.model : "");
                    mCrudStationCapacity.setText(stationInfo.capacity != null && !TextUtils.isEmpty(stationInfo.capacity) ? stationInfo.capacity : "");
                    mCrudStationComponentQuantity.setText(stationInfo.pieces != null && !TextUtils.isEmpty(stationInfo.pieces) ? stationInfo.pieces : "");
                    mCrudStationYield.setText(stationInfo.benefit != null && !TextUtils.isEmpty(stationInfo.benefit) ? stationInfo.benefit : "");
                }
            }
        };
        addDisposable(observer);
        // stationId is passed as is, including null when the extra was absent.
        DataRepository.getInstance().fetchStationById(stationId)
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }
}
