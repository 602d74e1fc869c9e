/*
 * Lets the user view and change a box's automatic leak-check schedule and run a manual leak check.
 * On start it loads the box's config into the switch, the day, hour and minute fields and the
 * last-check label, and refreshDisplay turns those fields into selectedTime and the labels.
 * Toggling the switch or confirming a picker updates the fields first, and then
 * sendAutoLeakSetting posts them as a SETAUTOLEAK request. A manual check posts SWITCHLEAK, then
 * polls the alarm list until a matching record appears, shows it and stops the poll, which
 * onDestroy also stops.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.util.NumberUtils;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.exception.ElectricBoxException;
import com.zenvanix.app.data.model.AlarmList;
import com.zenvanix.app.data.model.ConfigInfo;
import com.zenvanix.app.data.model.RealTimeInfo;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.SwitchInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.request.ElectricBoxRequest;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.utils.DeviceUtils;
import com.zenvanix.app.utils.RealTimeInfoCache;
import com.zenvanix.app.widgets.DayTimePickerDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/ui/auto_leak")
public class AutoLeakActivity extends AActivity {

    /**
     * Shows whether automatic checking is on; its state is also what sendAutoLeakSetting sends as
     * ischecked, and the date and time rows ignore taps while it is off.
     */
    @BindView(R.id.auto_leak_auto_check_switch) SwitchCompat mAutoLeakAutoCheckSwitch;
    @BindView(R.id.auto_leak_auto_check_date) TextView mAutoLeakAutoCheckDate;
    @BindView(R.id.auto_leak_auto_check_time) TextView mAutoLeakAutoCheckTime;
    @BindView(R.id.auto_leak_last_check_date) TextView mAutoLeakLastCheckDate;
    /**
     * The three dialogs are built on first use and then reused; only the buttons and, for the
     * result dialog, the content are reset on each show.
     */
    private NormalDialog autoCheckDialog = null;
    private NormalDialog manualCheckDialog = null;
    private NormalDialog resultDialog = null;
    /**
     * Live subscription to the alarm-list poll; it is kept out of addDisposable so disposePoll can
     * stop it once a result arrives or the screen is destroyed.
     */
    private io.reactivex.observers.DisposableObserver<AlarmList> pollObserver;

    /**
     * Target box, injected from the ELECTRIC_BOX extra; its mac sets the title and finds cached
     * data, and its url and online status drive the requests made here.
     */
    @Autowired(name = "ELECTRIC_BOX") public ServerInfo electricBox;

    private DayTimePickerDialog datePicker;

    /**
     * Calendar form of day, hour and minute, rebuilt by refreshDisplay and passed to the picker as
     * its starting value.
     */
    private Date selectedTime;
    /**
     * Schedule values sent to the device: day of month, hour on a 24-hour clock, and minute. They
     * start from the current clock and are then overwritten by the stored config.
     */
    private int day , hour , minute;

    @Override protected int getLayoutId() {
        return R.layout.activity_auto_leak;
    }

    @Override protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        // Falls back to the generic leak-check title when no box was passed or its mac is empty.
        setTitle((null == electricBox)?getString(R.string.button_leak_check):(TextUtils.isEmpty(electricBox.mac)?getString(R.string.button_leak_check):electricBox.mac));
        selectedTime = Calendar.getInstance().getTime();
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        minute = Calendar.getInstance().get(Calendar.MINUTE);
        // datePicker is still null here, so this call only builds selectedTime and fills the two
        // labels.
        refreshDisplay();
    }

    /**
     * Loads the box's config list and applies each known entry by name, ignoring case; unknown
     * names are skipped, and an empty or missing list keeps the values from initView.
     */
    @Override protected void initData() {
        BaseObserver<ConfigInfo> observer = new BaseObserver<ConfigInfo>() {
            @Override public void onNext(ConfigInfo configInfo) {
                if (null == configInfo.data || configInfo.data.isEmpty()) {
                    return;
                }
                List<ConfigInfo.DataModel> list = configInfo.data;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String name = list.get(i).name;
                    String value = list.get(i).value;
                    // The switch turns on only for the value "true" in any letter case; anything
                    // else, including an empty value, turns it off.
                    if ("LEAKCHECK".equalsIgnoreCase(name)) {
                        mAutoLeakAutoCheckSwitch
                                .setChecked(!TextUtils.isEmpty(value) && "true".equalsIgnoreCase(value));
                    } else if ("LEAKCHECKDATE".equalsIgnoreCase(name)) {
                        // The value is a comma list of day, hour and minute, so "15,8,30" gives
                        // day 15, hour 8 and minute 30; 1, 0 and 0 are passed as the fallbacks for
                        // parts that do not parse.
                        if (!TextUtils.isEmpty(value) && value.contains(",")) {
                            String[] split = value.split(",");
                            day = NumberUtils.toIntOrDefault(split[0], 1);
                            hour = NumberUtils.toIntOrDefault(split[1], 0);
                            minute = NumberUtils.toIntOrDefault(split[2], 0);
                            refreshDisplay();
                        }
                    } else if ("LASTLEAKCHECKDATE".equalsIgnoreCase(name)) {
                        // The raw value is put into the placeholder text unchanged.
                        mAutoLeakLastCheckDate
                                .setText(String.format(getString(R.string.place_holder_last_auto_leak_date), value));
                    }
                }
            }

            // A failed config load only shows a toast; the screen keeps its current values.
            @Override protected void onFailure(String message) {
                ToastUtils.showShort(message);
            }
        };
        addDisposable(observer);
        DataRepository.getInstance()
                .fetchConfigInfo(electricBox.getUrl())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Rebuilds selectedTime from day, hour and minute on a Calendar set to February of the current
     * year, then updates the day label and the time label. The time is not zero-padded, so hour 9
     * and minute 5 show as "9:5". Once the picker exists, it is moved to the new values too.
     */
    private void refreshDisplay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        selectedTime = calendar.getTime();
        mAutoLeakAutoCheckDate.setText(String.format(getString(R.string.place_holder_auto_leak_day),day));
        mAutoLeakAutoCheckTime.setText(hour + ":" + minute);
        if (null != datePicker) {
            datePicker.setDayTime(selectedTime,day);
        }
    }

    /**
     * Opens the picker for the day of month, but only while automatic checking is on. The listener
     * is replaced on every open because the date and time rows share one dialog, so a confirm
     * updates only the field of the row that opened it.
     */
    @OnClick(R.id.auto_leak_auto_check_date_container) public void onMAutoLeakAutoCheckDateContainerClicked() {
        if (!mAutoLeakAutoCheckSwitch.isChecked()) {
            return;
        }
        if (null == datePicker) {
            datePicker = new DayTimePickerDialog(this);
        }
        datePicker.setDayTime(selectedTime,day);
        datePicker.setListener(new DayTimePickerDialog.OnDayTimeConfirmListener() {
            @Override public void onConfirm(Date date, int selectedDay) {
                // Only the day changes here; its label is set directly and the new value is sent
                // right away.
                day = selectedDay;
                mAutoLeakAutoCheckDate.setText(String.format(getString(R.string.place_holder_auto_leak_day),day));
                sendAutoLeakSetting();
            }

            @Override public void onCancel() {

            }
        });
        // A dialog still open from an earlier tap is closed before showPickers opens it again.
        if (null != datePicker && datePicker.isShowing()) {
            datePicker.dismiss();
        }
        datePicker.showPickers(true);
    }

    /**
     * Follows the same flow as the date row, but here the picker's confirm supplies a Date whose
     * hour and minute become the schedule time, and the day is left as it was.
     */
    @OnClick(R.id.auto_leak_auto_check_time_container) public void onMAutoLeakAutoCheckTimeContainerClicked() {
        if (!mAutoLeakAutoCheckSwitch.isChecked()) {
            return;
        }
        if (null == datePicker) {
            datePicker = new DayTimePickerDialog(this);
        }
        datePicker.setDayTime(selectedTime,day);
        datePicker.setListener(new DayTimePickerDialog.OnDayTimeConfirmListener() {
            @Override public void onConfirm(Date date, int selectedDay) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Only hour and minute are read from the picked Date; its date part is ignored.
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                // Rebuilds selectedTime too, so the picker opens next on the time just confirmed.
                refreshDisplay();
                sendAutoLeakSetting();
            }

            @Override public void onCancel() {

            }
        });
        if (null != datePicker && datePicker.isShowing()) {
            datePicker.dismiss();
        }
        datePicker.showPickers(false);
    }

    /**
     * Starts a manual check only when cached real-time data exists for this box's mac and holds a
     * breaker whose addr is "1". If that breaker's OpenClose flag is false, a toast is shown and
     * nothing else happens; otherwise the confirmation dialog opens. If any earlier piece of data
     * is missing, the method returns without a message.
     */
    @OnClick(R.id.auto_leak_manual_check) public void onMAutoLeakManualCheckClicked() {
        if (RealTimeInfoCache.getInstance().hasRealTimeInfo()) {
            Map<String, RealTimeInfo> infoMap = RealTimeInfoCache.getInstance()
                    .getRealTimeInfo();
            if (null == infoMap || infoMap.isEmpty() || null == infoMap.get(electricBox.mac)) {
                return;
            }
            RealTimeInfo info = infoMap.get(electricBox.mac);
            if (null == info.distributbox.breakers || info.distributbox.breakers.isEmpty()) {
                return;
            }
            // Breakers are stored in a map, so the breaker with addr "1" is found by scanning the
            // entries rather than by key.
            for (String key : info.distributbox.breakers.keySet()) {
                SwitchInfo switchInfo = info.distributbox.breakers.get(key);
                if (switchInfo.addr.equalsIgnoreCase("1")) {
                    if (!switchInfo.OpenClose) {
                        ToastUtils.showShort(R.string.tips_switch_info_close);
                        return;
                    }
                    showManualCheckDialog();
                }
            }
        }
    }

    /**
     * Turning the switch on needs confirmation through showAutoCheckDialog, which sets the switch
     * and sends. Turning it off happens at once, and the switch is cleared before sending because
     * sendAutoLeakSetting reads its state.
     */
    @OnClick(R.id.auto_leak_auto_check_switch_container) public void onMAutoLeakAutoCheckSwitchContainerClicked() {
        if (!mAutoLeakAutoCheckSwitch.isChecked()) {
            showAutoCheckDialog();
        }else{
            mAutoLeakAutoCheckSwitch.setChecked(false);
            sendAutoLeakSetting();
        }
    }

    /**
     * Posts the current switch state and schedule to the box as a SETAUTOLEAK form request, so
     * callers must update the switch and fields first. Status -1 only gets the offline toast, and
     * status codes outside -1 to 2 send nothing. The response body is ignored, and failures show a
     * toast.
     */
    private void sendAutoLeakSetting() {
        BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {
            @Override public void onNext(BaseResponse baseResponse) {

            }

            @Override protected void onFailure(String message) {
                ToastUtils.showShort(message);
            }
        };
        addDisposable(observer);

        switch (DeviceUtils.getOnlineStatusCode(electricBox)) {
            case -1:
                ToastUtils.showShort(R.string.tips_device_offline);
                break;
            case 1:
            case 2:
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("CMD","SETAUTOLEAK");
                jsonObject.addProperty("ischecked", mAutoLeakAutoCheckSwitch.isChecked());
                jsonObject.addProperty("day", day);
                jsonObject.addProperty("hour", hour);
                jsonObject.addProperty("minutes", minute);
            // Codes 1 and 2 run on into this branch, so codes 0, 1 and 2 all submit the same
            // request.
            case 0:
                ElectricBoxRequest request = new ElectricBoxRequest();
                request.put("CMD", "SETAUTOLEAK");
                // Every value is sent as a string: day 15, hour 8 and minute 30 with the switch on
                // become ischecked "true", day "15", hour "8" and minutes "30".
                request.put("ischecked",String.valueOf(mAutoLeakAutoCheckSwitch.isChecked()));
                request.put("day",String.valueOf(day));
                request.put("hour",String.valueOf(hour));
                request.put("minutes",String.valueOf(minute));
                DataRepository.getInstance().submitPair(electricBox.getUrl(),request.getRequestBody()).compose(RxSchedulers.getComputationTransformer())
                        .subscribe(observer);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to confirm turning automatic checking on. The first call builds the dialog's
     * look, and each call binds both buttons again. Cancel only closes the dialog; confirm closes
     * it, checks the switch and then sends, in that order, so the request carries the new state.
     */
    private void showAutoCheckDialog() {
        if (autoCheckDialog == null) {
            autoCheckDialog = new NormalDialog(this);
            autoCheckDialog.widthScale(0.75f)
                    .style(NormalDialog.STYLE_TWO)
                    .title(getString(R.string.title_tips))
                    .titleTextColor(getResources().getColor(R.color.colorPrimary))
                    .titleTextSize(18.0f)
                    .content(getString(R.string.tips_auto_check))
                    .contentTextSize(15.0f);
        }
        autoCheckDialog
                .btnNum(2)
                .btnText(new String[] { getString(R.string.button_cancel), getString(R.string.button_confirm) })
                .btnTextColor(new int[] {
                        getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)})
                .setOnBtnClickL(new OnBtnClickL[] {
                        new OnBtnClickL() {
                            @Override public void onBtnClick() {
                                if (autoCheckDialog != null && autoCheckDialog.isShowing()) {
                                    autoCheckDialog.dismiss();
                                }
                            }
                        }, new OnBtnClickL() {
                    @Override public void onBtnClick() {
                        if (autoCheckDialog != null && autoCheckDialog.isShowing()) {
                            autoCheckDialog.dismiss();
                        }
                        mAutoLeakAutoCheckSwitch.setChecked(true);
                        sendAutoLeakSetting();
                    }
                }});

        if (autoCheckDialog != null && autoCheckDialog.isShowing()) {
            autoCheckDialog.dismiss();
        }
        autoCheckDialog.show();
    }

    /**
     * Confirms and runs a manual leak check. Confirm sends SWITCHLEAK on channel "1" with a
     * loading indicator shown, and polling of the alarm list starts only after that request
     * succeeds. The loading indicator stays up until a matching alarm arrives or a request fails.
     */
    private void showManualCheckDialog() {
        if (manualCheckDialog == null) {
            manualCheckDialog = new NormalDialog(this);
            manualCheckDialog.widthScale(0.75f)
                    .style(NormalDialog.STYLE_TWO)
                    .title(getString(R.string.title_tips))
                    .titleTextColor(getResources().getColor(R.color.colorPrimary))
                    .titleTextSize(18.0f)
                    .content(getString(R.string.tips_manual_check))
                    .contentTextSize(15.0f);
        }
        manualCheckDialog
                .btnNum(2)
                .btnText(new String[] { getString(R.string.button_cancel), getString(R.string.button_confirm) })
                .btnTextColor(new int[] {
                        getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)})
                .setOnBtnClickL(new OnBtnClickL[] {
                        new OnBtnClickL() {
                            @Override public void onBtnClick() {
                                if (manualCheckDialog != null && manualCheckDialog.isShowing()) {
                                    manualCheckDialog.dismiss();
                                }
                            }
                        }, new OnBtnClickL() {
                    @Override public void onBtnClick() {
                        if (manualCheckDialog != null && manualCheckDialog.isShowing()) {
                            manualCheckDialog.dismiss();
                        }
                        BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {
                            @Override protected void onStart() {
                                super.onStart();
                                showLoading(getString(R.string.tips_manual_checking));
                            }

                            @Override public void onNext(BaseResponse baseResponse) {
                                // A new poll observer is made for each successful command, and on
                                // success its onNext is the only place that clears the loading
                                // indicator.
                                pollObserver = new BaseObserver<AlarmList>() {
                                    @Override protected void onStart() {
                                        super.onStart();

                                    }

                                    @Override protected void onFailure(String message) {
                                        dismissLoading();
                                        ToastUtils.showShort(message);
                                    }

                                    @Override public void onNext(AlarmList alarmList) {
                                        // Picks the first record whose typeNumber is "10" or "9",
                                        // ignoring case; a list without such a record leaves the
                                        // poll running for the next tick.
                                        if (null != alarmList
                                                && null != alarmList.data
                                                && !alarmList.data.isEmpty()) {
                                            AlarmList.AlarmRecord alarm = null;
                                            int size = alarmList.data.size();
                                            for (int i = 0; i < size; i++) {
                                                if (alarmList.data.get(i).typeNumber.equalsIgnoreCase("10")
                                                        || alarmList.data.get(i).typeNumber.equalsIgnoreCase("9")) {
                                                    alarm = alarmList.data.get(i);
                                                    break;
                                                }
                                            }
                                            if (null != alarm) {
                                                dismissLoading();
                                                // The poll is disposed before the dialog opens, so
                                                // later ticks cannot show a second result.
                                                disposePoll();
                                                showResultDialog(alarm.info);
                                            }
                                        }
                                    }
                                };
                                // poll the device for the leak-check result
                                Observable.interval(4, 2, TimeUnit.SECONDS)
                                        .flatMap(new Function<Long, ObservableSource<AlarmList>>() {
                                            // The first tick comes 4 seconds after subscribing and
                                            // then one every 2 seconds, and each tick maps to one
                                            // alarm-list fetch chosen by the box's current status.
                                            // The timeout after this flatMap ends the stream with
                                            // an error when 15 seconds pass without an alarm list,
                                            // for example while the box stays offline.
                                            @Override
                                            public ObservableSource<AlarmList> apply(
                                                    Long aLong)
                                                    throws Exception {
                                                switch (DeviceUtils.getOnlineStatusCode(
                                                        electricBox)) {
                                                    case -1:
                                                        // An offline tick emits nothing, so polling goes on
                                                        // while the 15-second timeout keeps counting.
                                                        return Observable.empty();
                                                    case 0:
                                                    case 1:
                                                    case 2:
                                                        return DataRepository.getInstance()
                                                                .fetchAlarmList(electricBox.getUrl());
                                                    default:
                                                        // Any other status ends the poll with a connection
                                                        // error.
                                                        return Observable.error(
                                                                new ElectricBoxException(
                                                                        getResources().getString(
                                                                                R.string.error_code_connect_error)));
                                                }
                                            }
                                        }) .timeout(15, TimeUnit.SECONDS)
                                        .compose(RxSchedulers.getComputationTransformer())
                                        .subscribe(pollObserver);
                            }

                            @Override protected void onFailure(String message) {
                                dismissLoading();
                                ToastUtils.showShort(message);
                            }
                        };
                        addDisposable(observer);

                        // Uses the same status rule as sendAutoLeakSetting: -1 shows the offline
                        // toast, 0 to 2 send the command, and other codes do nothing. The loading
                        // indicator appears only once the command is subscribed.
                        switch (DeviceUtils.getOnlineStatusCode(electricBox)) {
                            case -1:
                                ToastUtils.showShort(R.string.tips_device_offline);
                                break;
                            case 0:
                            case 1:
                            case 2:
                                ElectricBoxRequest request = new ElectricBoxRequest();
                                request.put("CMD", "SWITCHLEAK");
                                request.put("channel","1");
                                DataRepository.getInstance().submitPair(electricBox.getUrl(),request.getRequestBody())
                                        .compose(RxSchedulers.getComputationTransformer()).subscribe(observer);
                                break;
                            default:
                                break;
                        }
                    }
                }});

        if (manualCheckDialog != null && manualCheckDialog.isShowing()) {
            manualCheckDialog.dismiss();
        }
        manualCheckDialog.show();
    }

    /**
     * Shows the matched alarm's info text; the content is set on every call, outside the one-time
     * setup, because each result can differ.
     */
    private void showResultDialog(String msg) {
        if (resultDialog == null) {
            resultDialog = new NormalDialog(this);
            resultDialog.widthScale(0.75f)
                    .style(NormalDialog.STYLE_TWO)
                    .title(getString(R.string.title_tips))
                    .titleTextColor(getResources().getColor(R.color.colorPrimary))
                    .titleTextSize(18.0f)
                    .contentTextColor(getResources().getColor(R.color.colorAttention))
                    .contentTextSize(15.0f);
        }
        resultDialog
                .content(msg)
                .btnNum(1)
                .btnText(new String[] { getString(R.string.button_confirm) })
                .btnTextColor(new int[] { getResources().getColor(R.color.colorGray) })
                .setOnBtnClickL(new OnBtnClickL[] {
                        new OnBtnClickL() {
                            @Override public void onBtnClick() {
                                if (resultDialog != null && resultDialog.isShowing()) {
                                    resultDialog.dismiss();
                                }
                            }
                        }});

        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog.show();
    }

    /**
     * The poll observer is not registered with addDisposable, so it is stopped here explicitly.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        disposePoll();
    }

    /**
     * Disposes and clears the poll only while it is live; a null or already disposed observer is
     * left as it is.
     */
    private void disposePoll() {
        if (null != pollObserver && !pollObserver.isDisposed()) {
            pollObserver.dispose();
            pollObserver = null;
        }
    }
}
