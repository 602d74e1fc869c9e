/*
 * Runs the screen that creates a scheduled open or close entry for one project and lets the user
 * pick which device channels it applies to. The mode depends on projectType. When it is "1" the
 * schedule is weekly, built from weekday checkboxes and a time. Otherwise it is a single date plus
 * a time. initView wires the pickers, the title-bar buttons and the list, and initData fetches the
 * channel groups and flattens them into checkable rows. submit reads the picker fields, the shared
 * deviceGroups list and the adapter's checked flags, builds a JSON body and sends it, so it can
 * only send after initData has filled both.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.uikit.decoration.DividerDecoration;
import com.brinovex.core.sdk.uikit.wheel.WheelTimePicker;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.MacChannels;
import com.zenvanix.app.data.model.MacConfig;
import com.zenvanix.app.data.model.SwitchConfig;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The route path under which the router opens this screen; the three Autowired fields below are
 * filled from extras of the same names.
 */
@Route(path = "/ui/smart_child_create")
public class SmartChildCreateActivity extends AActivity {

    /**
     * Sent unchanged as the "pjId" property of the request body.
     */
    @Autowired(name = "PROJECT_ID")
    public int projectId;

    /**
     * Used only for the title; when it is null or empty the fixed create title is shown instead.
     */
    @Autowired(name = "PROJECT_NAME")
    public String projectName;

    /**
     * Compared case-insensitively with "1" in both initView and submit; only that value selects
     * weekly mode, so null, empty or any other value means a one-off date.
     */
    @Autowired(name = "PROJECT_TYPE")
    public String projectType;

    @BindView(R.id.smart_child_create_open_close_rgb)
    RadioGroup mSmartChildCreateOpenCloseRgb;
    @BindView(R.id.smart_child_create_date_picker)
    WheelDatePicker mSmartChildCreateDatePicker;
    @BindView(R.id.smart_child_create_time_picker)
    WheelTimePicker mSmartChildCreateTimePicker;
    @BindView(R.id.smart_child_create_delete)
    RoundTextView mSmartChildCreateDelete;
    @BindView(R.id.smart_child_create_apply_to_list)
    RecyclerView mSmartChildCreateApplyToList;
    /**
     * Day in "yyyy-MM-dd" form; it starts at today and each date-picker change overwrites it, and
     * only one-off mode reads it.
     */
    private String selectedDate;
    /**
     * Time in "HH:mm" form; submit appends ":00", so "14:05" is sent as "14:05:00" or after the
     * date and a space.
     */
    private String selectedTime;
    @BindView(R.id.smart_child_create_repeat_container)
    CardView mSmartChildCreateRepeatContainer;
    @BindView(R.id.smart_child_create_repeat_content)
    TextView mSmartChildCreateRepeatContent;
    @BindView(R.id.smart_child_create_repeat_monday_rb)
    AppCompatCheckBox mSmartChildCreateRepeatMondayRb;
    @BindView(R.id.smart_child_create_repeat_tuesday_rb)
    AppCompatCheckBox mSmartChildCreateRepeatTuesdayRb;
    @BindView(R.id.smart_child_create_repeat_wednesday_rb)
    AppCompatCheckBox mSmartChildCreateRepeatWednesdayRb;
    @BindView(R.id.smart_child_create_repeat_thursday_rb)
    AppCompatCheckBox mSmartChildCreateRepeatThursdayRb;
    @BindView(R.id.smart_child_create_repeat_friday_rb)
    AppCompatCheckBox mSmartChildCreateRepeatFridayRb;
    @BindView(R.id.smart_child_create_repeat_saturday_rb)
    AppCompatCheckBox mSmartChildCreateRepeatSaturdayRb;
    @BindView(R.id.smart_child_create_repeat_sunday_rb)
    AppCompatCheckBox mSmartChildCreateRepeatSundayRb;
    /**
     * Groups from the last non-empty fetch; submit builds exactly one MacConfig per entry here,
     * whether or not any of its rows are checked.
     */
    private List<MacChannels> deviceGroups;
    private Gson gson;
    /**
     * Holds one row per channel across all groups; each row's checked flag is the only record of
     * the user's choice.
     */
    private ChannelAdapter adapter;
    @BindView(R.id.smart_child_create_time_container)
    CardView mSmartChildCreateTimeContainer;

    @Override
    protected void initView() {
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        setTitle(projectName != null && !TextUtils.isEmpty(projectName) ? projectName : getString(R.string.title_smart_create));

        deviceGroups = new ArrayList<>();

        gson = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        // Both strings below are formatted from this one Date, so the initial day and time agree.
        Date date = TimeUtils.getNowDate();

        selectedDate = TimeUtils.getString(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), 0, TimeConstants.SEC);
        selectedTime = TimeUtils.getString(date, new SimpleDateFormat("HH:mm", Locale.getDefault()), 0, TimeConstants.SEC);

        titleBar.initTextButtons();
        titleBar.setLeftTextBtnTextColor(ContextCompat.getColor(this, R.color.colorGray));
        // Cancel only leaves the screen, and Save runs submit, which itself leaves the screen only
        // after the server reports success.
        titleBar.setLeftTextButton(R.string.button_cancel, v -> onBackPressed());
        titleBar.setRightTextButton(R.string.button_save, v -> submit());

        mSmartChildCreateDatePicker.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.colorButtonPrimary));
        mSmartChildCreateDatePicker.setCurtain(false);
        mSmartChildCreateDatePicker.setCurved(true);
        mSmartChildCreateDatePicker.getTextViewYear().setTextColor(ContextCompat.getColor(this, R.color.colorButtonPrimary));
        mSmartChildCreateDatePicker.getTextViewMonth().setTextColor(ContextCompat.getColor(this, R.color.colorButtonPrimary));
        mSmartChildCreateDatePicker.getTextViewDay().setTextColor(ContextCompat.getColor(this, R.color.colorButtonPrimary));

        mSmartChildCreateTimePicker.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.colorButtonPrimary));
        mSmartChildCreateTimePicker.setCurtain(false);
        mSmartChildCreateTimePicker.setCurved(true);

        // The lambda parameter shadows the field, which is why the assignment needs
        // this.selectedDate.
        mSmartChildCreateDatePicker.setOnDateSelectedListener((picker, selectedDate) -> {
            this.selectedDate = TimeUtils.getString(selectedDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), 0, TimeConstants.SEC);
        });

        // Same shadowing as the date listener; the picker's value is cut down to hours and
        // minutes.
        mSmartChildCreateTimePicker.setOnTimeSelectedListener((picker, selectedTime) -> {
            this.selectedTime = TimeUtils.getString(selectedTime, new SimpleDateFormat("HH:mm", Locale.getDefault()), 0, TimeConstants.SEC);
        });

        adapter = new ChannelAdapter();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row model, not the CheckBox, holds the state: the flag is flipped on the
                // item and the row is rebound, and bindItem then sets the box from the flag.
                switch (view.getId()) {
                    case R.id.item_smart_child_create_check:
                        SmartChildCreateActivity.this.adapter.getItem(position).checked = !SmartChildCreateActivity.this.adapter.getItem(position).checked;
                        SmartChildCreateActivity.this.adapter.notifyItemChanged(position);
                        break;
                }
            }
        });

        mSmartChildCreateApplyToList.setLayoutManager(new LinearLayoutManager(this));
        mSmartChildCreateApplyToList.addItemDecoration(new DividerDecoration(this, 1, 1, ContextCompat.getColor(this, R.color.colorDivider)));
        mSmartChildCreateApplyToList.setHasFixedSize(true);
        mSmartChildCreateApplyToList.setAdapter(adapter);

        // Monday's width is known only after the first layout pass, so the sizing runs here;
        // removing the listener at once makes it run a single time, because the height changes
        // below cause another layout pass.
        mSmartChildCreateRepeatMondayRb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SmartChildCreateActivity.this.mSmartChildCreateRepeatMondayRb.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Every weekday box gets this width as its height, so each box's height matches
                // Monday's measured width.
                final int width = SmartChildCreateActivity.this.mSmartChildCreateRepeatMondayRb.getWidth();

                LinearLayout.LayoutParams monday_layoutParams = (LinearLayout.LayoutParams) SmartChildCreateActivity.this.mSmartChildCreateRepeatMondayRb.getLayoutParams();
                monday_layoutParams.height = width;

                LinearLayout.LayoutParams tuesday_layoutParams = (LinearLayout.LayoutParams) SmartChildCreateActivity.this.mSmartChildCreateRepeatTuesdayRb.getLayoutParams();
                tuesday_layoutParams.height = width;

                LinearLayout.LayoutParams wednesday_layoutParams = (LinearLayout.LayoutParams) SmartChildCreateActivity.this.mSmartChildCreateRepeatWednesdayRb.getLayoutParams();
                wednesday_layoutParams.height = width;

                LinearLayout.LayoutParams thursday_layoutParams = (LinearLayout.LayoutParams) SmartChildCreateActivity.this.mSmartChildCreateRepeatThursdayRb.getLayoutParams();
                thursday_layoutParams.height = width;

                LinearLayout.LayoutParams friday_layoutParams = (LinearLayout.LayoutParams) SmartChildCreateActivity.this.mSmartChildCreateRepeatFridayRb.getLayoutParams();
                friday_layoutParams.height = width;

                LinearLayout.LayoutParams saturday_layoutParams = (LinearLayout.LayoutParams) SmartChildCreateActivity.this.mSmartChildCreateRepeatSaturdayRb.getLayoutParams();
                saturday_layoutParams.height = width;

                LinearLayout.LayoutParams sunday_layoutParams = (LinearLayout.LayoutParams) SmartChildCreateActivity.this.mSmartChildCreateRepeatSundayRb.getLayoutParams();
                sunday_layoutParams.height = width;

                // The changed params are set back on each view so that the new heights are
                // applied.
                SmartChildCreateActivity.this.mSmartChildCreateRepeatMondayRb.setLayoutParams(monday_layoutParams);
                SmartChildCreateActivity.this.mSmartChildCreateRepeatTuesdayRb.setLayoutParams(tuesday_layoutParams);
                SmartChildCreateActivity.this.mSmartChildCreateRepeatWednesdayRb.setLayoutParams(wednesday_layoutParams);
                SmartChildCreateActivity.this.mSmartChildCreateRepeatThursdayRb.setLayoutParams(thursday_layoutParams);
                SmartChildCreateActivity.this.mSmartChildCreateRepeatFridayRb.setLayoutParams(friday_layoutParams);
                SmartChildCreateActivity.this.mSmartChildCreateRepeatSaturdayRb.setLayoutParams(saturday_layoutParams);
                SmartChildCreateActivity.this.mSmartChildCreateRepeatSundayRb.setLayoutParams(sunday_layoutParams);

                // The repeat mode is applied only inside this one-time callback, after the boxes
                // are sized, using the same "1" test that submit uses.
                SmartChildCreateActivity.this.updateRepeatVisibility((projectType != null && !TextUtils.isEmpty(projectType) && "1".equalsIgnoreCase(projectType)) ? 1 : 0);
            }
        });

    }

    // isRepeat: 1 shows the weekday selection, 0 shows the date picker
    private void updateRepeatVisibility(final int isRepeat) {

        // The two controls are exclusive: a value of 0 hides the weekday card and shows the date
        // picker, and any non-zero value does the reverse.
        mSmartChildCreateRepeatContainer.setVisibility(isRepeat == 0 ? View.GONE : View.VISIBLE);
        mSmartChildCreateDatePicker.setVisibility(isRepeat != 0 ? View.GONE : View.VISIBLE);

        // In weekly mode the time picker stands alone, so it is inset by 40dp on each side; in
        // one-off mode it sits beside the date picker with no margins.
        LinearLayout.LayoutParams timePickerLayoutParams = (LinearLayout.LayoutParams) mSmartChildCreateTimePicker.getLayoutParams();
        timePickerLayoutParams.leftMargin = SizeUtils.dp2px(isRepeat == 0 ? 0.0F : 40.0F);

        timePickerLayoutParams.rightMargin = SizeUtils.dp2px(isRepeat == 0 ? 0.0F : 40.0F);

    }

    /**
     * Validates the form, builds the request JSON and sends it; each failed check shows a toast
     * and returns before anything is sent.
     */
    private void submit() {

        // Loading shows in onStart and is dismissed on both success and failure; on success event
        // code 6 is posted on the default EventBus before the screen closes.
        BaseObserver observer = new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void onNext(BaseResponse<Void> data) {
                handleSuccess(data);
            }

            @Override
            protected void onFailure(String error) {
                dismissLoading();
                ToastUtils.showShort(error);
            }

            public void handleSuccess(BaseResponse<Void> data) {
                dismissLoading();
                EventBus.getDefault().post(new EventCenter(6));
                SmartChildCreateActivity.this.onBackPressed();
            }

            @Override
            protected void onStart() {
                super.onStart();
                showLoading(getString(R.string.tips_saving));
            }
        };
        // The observer is registered with the activity before any validation, so it is tracked
        // even when a check returns early and it is never subscribed.
        addDisposable(observer);

        JsonObject dataObject = new JsonObject();
        // Only the close button being checked sends "close"; the open button, or no selection at
        // all (id -1), sends "open".
        dataObject.addProperty("status", mSmartChildCreateOpenCloseRgb.getCheckedRadioButtonId() == R.id.smart_child_create_close_rb ? "close" : "open");
        dataObject.addProperty("pjId", projectId);
        // As in initView, only "1", in any case, takes the weekday branch; null, empty or any other
        // value sends the date picker's day.
        if (projectType != null && !TextUtils.isEmpty(projectType) && "1".equalsIgnoreCase(projectType)) {
            // Labels are appended in Monday-to-Sunday order, each followed by a comma, so Monday
            // and Friday give "<Monday label>,<Friday label>," with the trailing comma kept, and
            // trim removes only whitespace.
            StringBuilder weekday = new StringBuilder();
            if (mSmartChildCreateRepeatMondayRb.isChecked()) {
                weekday.append(getString(R.string.label_smart_child_create_repeat_monday)).append(",");
            }
            if (mSmartChildCreateRepeatTuesdayRb.isChecked()) {
                weekday.append(getString(R.string.label_smart_child_create_repeat_tuesday)).append(",");
            }
            if (mSmartChildCreateRepeatWednesdayRb.isChecked()) {
                weekday.append(getString(R.string.label_smart_child_create_repeat_wednesday)).append(",");
            }
            if (mSmartChildCreateRepeatThursdayRb.isChecked()) {
                weekday.append(getString(R.string.label_smart_child_create_repeat_thursday)).append(",");
            }
            if (mSmartChildCreateRepeatFridayRb.isChecked()) {
                weekday.append(getString(R.string.label_smart_child_create_repeat_friday)).append(",");
            }
            if (mSmartChildCreateRepeatSaturdayRb.isChecked()) {
                weekday.append(getString(R.string.label_smart_child_create_repeat_saturday)).append(",");
            }
            if (mSmartChildCreateRepeatSundayRb.isChecked()) {
                weekday.append(getString(R.string.label_smart_child_create_repeat_sunday)).append(",");
            }

            String repeat = DeviceUtils.parseRepeatDays(weekday.toString().trim());
            // An empty result, such as the one from an empty string when no day is checked, stops
            // the save with a toast.
            if (StringUtils.isEmpty(repeat)) {
                ToastUtils.showShort(R.string.tips_weekday_must_not_be_null);
                return;
            }
            // Weekly mode sends the days together with a bare time of day, with no date.
            dataObject.addProperty("weekday", repeat);
            dataObject.addProperty("time", selectedTime + ":00");
        } else {
            // One-off mode sends an empty weekday and a full timestamp such as "<selectedDate>
            // 14:05:00".
            dataObject.addProperty("weekday", "");
            dataObject.addProperty("time", selectedDate + " " + selectedTime + ":00");
        }

        // An empty list, after a failed or empty fetch, blocks the save with the same toast as
        // having no row checked.
        if (!adapter.getData().isEmpty()) {
            int len = adapter.getData().size();

            boolean selected = false;

            // Stops at the first checked row; at least one row in any group must be checked.
            for (int i = 0; i < len; i++) {
                if (adapter.getData().get(i).checked) {
                    selected = true;
                    break;
                }
            }

            if (!selected) {
                ToastUtils.showShort(R.string.tips_device_must_not_be_null);
                return;
            }

            List<MacConfig> macConfigList = new ArrayList<>();

            // Each group's channel list is copied so that removing unchecked channels leaves
            // deviceGroups whole; a group with no checked rows is still added with an empty
            // channel string.
            for (MacChannels macChannels : deviceGroups) {
                MacConfig macConfig = new MacConfig();
                macConfig.mac = macChannels.mac;
                macConfig.macName = macChannels.macName;
                List<SwitchConfig> channels = macChannels.channel == null ? null : new ArrayList<>(macChannels.channel);
                StringBuilder addr = new StringBuilder();
                if (channels != null && !channels.isEmpty()) {
                    for (Iterator<SwitchConfig> iterator = channels.iterator(); iterator.hasNext(); ) {
                        final SwitchConfig channel = iterator.next();
                        for (SwitchConfig row : adapter.getData()) {
                            // A row matches a channel when the addr values are equal and the row's
                            // label equals the group's mac ignoring case, since initData stored
                            // the mac as the label. For channels 1, 2 and 3 with rows 1 and 3
                            // checked, this gives "1,3," and a copy holding only channels 1 and 3.
                            if (row.addr == channel.addr && row.label.equalsIgnoreCase(macChannels.mac)) {
                                if (row.checked) {
                                    addr.append(row.addr).append(",");
                                } else {
                                    // Remove channels if user uncheck
                                    iterator.remove();
                                }
                                break;
                            }
                        }
                    }
                }
                // Removes the trailing comma, so "1,3," becomes "1,3"; an empty builder is left as
                // it is.
                if (addr.length() > 0) {
                    addr.deleteCharAt(addr.length() - 1);
                }

                macConfig.channel = addr.toString().trim();
                // A copy of macChannels.channel, so it holds only the channels whose rows were
                // checked, plus any channel that had no row, while the list kept in deviceGroups
                // stays whole for a later save.
                macConfig.channelList = channels;

                macConfigList.add(macConfig);
            }
            // The list is turned into a JSON text and stored as a string property, so it is sent
            // as an escaped string inside the outer object, not as a nested array.
            dataObject.addProperty("deviceChannel", gson.toJson(macConfigList));
            // Called only after every check has passed; the observer gets the response through the
            // shared computation transformer.
            DataRepository.getInstance().createSmartChild(dataObject.toString()).compose(RxSchedulers.<BaseResponse<Void>>getComputationTransformer()).subscribe(observer);
        } else {
            ToastUtils.showShort(R.string.tips_device_must_not_be_null);
        }
    }

    @Override
    protected void initData() {
        // Loads the channel groups once for this screen; failures only show a toast and leave the
        // list empty.
        BaseObserver observer = new BaseObserver<List<MacChannels>>() {

            @Override
            public void onNext(List<MacChannels> deviceGroups) {
                handleDeviceGroups(deviceGroups);
            }

            public void handleDeviceGroups(List<MacChannels> deviceGroups) {
                // A null or empty response leaves both deviceGroups and the rows unchanged.
                if (deviceGroups != null && !deviceGroups.isEmpty()) {
                    SmartChildCreateActivity.this.deviceGroups.clear();
                    SmartChildCreateActivity.this.deviceGroups.addAll(deviceGroups);
                    // Flattens the groups in order into new SwitchConfig rows, so two channels in
                    // group A and one in group B give three rows; null groups and groups without
                    // channels add nothing.
                    List<SwitchConfig> childList = new ArrayList<>();
                    int len = deviceGroups.size();
                    for (int i = 0; i < len; i++) {
                        final MacChannels macChannels = deviceGroups.get(i);
                        if (macChannels != null) {
                            List<SwitchConfig> channels = macChannels.channel;
                            if (channels != null && !channels.isEmpty()) {
                                int childLen = channels.size();
                                for (int j = 0; j < childLen; j++) {
                                    // A new object rather than the fetched one, so toggling
                                    // checked never changes the channels held in deviceGroups.
                                    SwitchConfig child = new SwitchConfig();
                                    child.addr = channels.get(j).addr;
                                    child.enableNetCtrl = channels.get(j).enableNetCtrl;
                                    child.title = channels.get(j).title;
                                    // The row keeps its group's mac in label, which submit uses to
                                    // match the row back to its group and which the row text
                                    // shows.
                                    child.label = macChannels.mac;
                                    childList.add(child);
                                }
                            }
                        }
                    }
                    // Replaces every row, so any earlier checked state is dropped on a new fetch.
                    SmartChildCreateActivity.this.adapter.setNewData(childList);
                }
            }

            @Override
            protected void onFailure(String error) {
                ToastUtils.showShort(error);
            }

        };

        addDisposable(observer);

        DataRepository.getInstance().fetchMacChannels().compose(RxSchedulers.<List<MacChannels>>getComputationTransformer()).subscribe(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_child_create;
    }

    @OnClick(R.id.smart_child_create_delete)
    public void onViewClicked() {
    }

    /**
     * Static, so it holds no reference to the activity; each row shows "label | title" with a
     * checkbox.
     */
    private static class ChannelAdapter extends BaseQuickAdapter<SwitchConfig, BaseViewHolder> {

        public ChannelAdapter() {
            super(R.layout.item_smart_child_create_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SwitchConfig item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, SwitchConfig item) {
            helper.setText(R.id.item_smart_child_create_content, item.label + " | " + item.title);
            // The checkbox is reset from the model on every bind, so recycled views do not carry
            // another row's state.
            helper.<CompoundButton>getView(R.id.item_smart_child_create_check).setChecked(item.checked);
            // The position is read when the click happens, not at bind time, so the click goes to
            // the row's current item, and it is forwarded as an item-child click that the
            // activity's listener handles.
            helper.getView(R.id.item_smart_child_create_check).setOnClickListener(v -> setOnItemChildClick(v, helper.getAdapterPosition()));
        }

    }
}
