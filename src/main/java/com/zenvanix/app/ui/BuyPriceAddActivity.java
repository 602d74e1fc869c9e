/*
 * Collects one buy-price time band and returns it to the caller. The start and end hours come from
 * an hour picker dialog, and the price comes from a separate edit-input screen. Both hours start
 * at -1, meaning unset; the picker callback fills them in, and onActivityResult writes the
 * validated price into its label. Saving needs both hours and a non-empty price, then puts a
 * StationInfo.BuyPriceItem under the "RESULT" extra with RESULT_OK and finishes.
 */
package com.zenvanix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.util.NumberUtils;
import com.brinovex.core.sdk.tools.DecimalUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.model.StationInfo;
import com.zenvanix.app.widgets.HourPickerDialog;

import java.util.Calendar;

@Route(path = "/ui/buy_price_add")
public class BuyPriceAddActivity extends AActivity {

    @BindView(R.id.buy_price_add_start_time)
    TextView      mBuyPriceAddStartTime;
    @BindView(R.id.buy_price_add_end_time)
    TextView      mBuyPriceAddEndTime;
    @BindView(R.id.buy_price_add_buy_price)
    TextView      mBuyPriceAddBuyPrice;
    /**
     * -1 marks an hour that has not been picked yet; save refuses while either hour is still -1,
     * and the picker opens at the current hour instead.
     */
    private int startHour = -1;
    private int endHour = -1;
    /**
     * Created on first use and then reused; every showTimePicker call resets its hour and its
     * listener.
     */
    private HourPickerDialog timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_price_add;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).
                statusBarColor(R.color.colorPrimary).
                fitsSystemWindows(true).
                navigationBarEnable(false).
                init();
    }

    @OnClick({R.id.buy_price_add_start_time_container, R.id.buy_price_add_end_time_container,
            R.id.buy_price_add_buy_price_container, R.id.buy_price_add_save})
    public void onViewClicked(View view) {
        // One handler serves all four ids in the @OnClick list and tells them apart by view id.
        switch (view.getId()) {
            case R.id.buy_price_add_start_time_container:
                showTimePicker(0);
                break;
            case R.id.buy_price_add_end_time_container:
                showTimePicker(1);
                break;
            case R.id.buy_price_add_buy_price_container:
                // Opens the numeric edit screen seeded with the current price text;
                // onActivityResult only writes the returned value back for this request code 100.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().
                        build("/ui/edit_input").
                        withString("REQ", mBuyPriceAddBuyPrice.getText().toString()).
                        withBoolean("IS_NUMBER_INPUT", true).
                        navigation(BuyPriceAddActivity.this, 100);
                break;
            case R.id.buy_price_add_save:
                if (-1 == startHour || -1 == endHour) {
                    ToastUtils.showShort(R.string.tips_select_time);
                    return;
                }
                if (StringUtils.isEmpty(mBuyPriceAddBuyPrice.getText().toString())) {
                    ToastUtils.showShort(R.string.tips_price_must_not_be_null);
                    return;
                }
                // Hours are stored as "H:00" with no zero padding, so hour 9 becomes "9:00" and
                // hour 14 becomes "14:00"; the price is the label's already formatted text.
                Intent intent = new Intent();
                StationInfo.BuyPriceItem buyPriceItem = new StationInfo.BuyPriceItem();
                buyPriceItem.startTime = startHour + ":00";
                buyPriceItem.endTime = endHour + ":00";
                buyPriceItem.price = mBuyPriceAddBuyPrice.getText().toString();
                intent.putExtra("RESULT", buyPriceItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void showTimePicker(int type) {
        if (timePicker == null) {
            timePicker = new HourPickerDialog(this);
        }
        // type 0 edits the start hour and any other value edits the end hour; an unset hour falls
        // back to the device's current hour of day, so opening it at 15:20 shows 15.
        timePicker.setHour(
                type == 0 ? (-1 == startHour ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) : startHour) :
                        (-1 == endHour ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) : endHour));
        // The listener is replaced on every call, so the captured type decides which field and
        // label the confirmed hour goes to; cancel changes nothing.
        timePicker.setListener(new HourPickerDialog.OnHourConfirmListener() {
            @Override
            public void onConfirm(int hour) {
                if (type == 0) {
                    startHour = hour;
                    mBuyPriceAddStartTime.setText(startHour + ":00");
                } else {
                    endHour = hour;
                    mBuyPriceAddEndTime.setText(endHour + ":00");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Dismissing a dialog that is still showing before calling show makes a repeated tap
        // restart it with the new hour.
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
        }
        timePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // Empty or non-numeric text is rejected with a toast before the request code is checked,
        // so the label only receives numeric input passed through DecimalUtils.format2.
        String res = data.getStringExtra("RESULT");
        if (StringUtils.isEmpty(res)) {
            ToastUtils.showShort(R.string.tips_content_must_not_be_null);
            return;
        }
        /**
         * 是价格，所以需要判断是数字，然后进行位数处理
         */
        if (!NumberUtils.isNumeric(res)) {
            ToastUtils.showShort(R.string.tips_number_not_valid);
            return;
        }

        if (requestCode == 100) {
            mBuyPriceAddBuyPrice.setText(DecimalUtils.format2(res));
        }
    }
}
