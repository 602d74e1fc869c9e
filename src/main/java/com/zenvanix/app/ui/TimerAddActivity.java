/*
 * Screen for creating a timer on the device described by serverInfo. Pickers for category, time,
 * switches, repeat days and status each write into shared fields (category, dateText, timeText,
 * selectedChannels, the weekday strings, enabled) and refresh their labels. Each dialog is built
 * on its first tap and reused afterwards. initView sets defaults from the current time, and
 * initData fills the switch list from the real-time cache. Saving checks the fields, then sends
 * them either as a JSON timer update or as a key-value request to the device's own URL, depending
 * on the device's online status code.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.ChannelState;
import com.zenvanix.app.data.model.RealTimeInfo;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.SwitchInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.request.ElectricBoxRequest;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;
import com.zenvanix.app.utils.RealTimeInfoCache;
import com.zenvanix.app.widgets.DateTimePickerDialog;
import com.zenvanix.app.widgets.MultiSelectDialog;
import com.brinovex.core.sdk.tools.RxSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/ui/timer_add")
public class TimerAddActivity extends AActivity {
  /**
   * Filled from the ELECTRIC_BOX extra. initView tolerates null here, but initData and the save
   * path read its mac directly, so they expect it to be present.
   */
  @Autowired(name = "ELECTRIC_BOX")
  public ServerInfo serverInfo;

  @BindView(R.id.timer_add_category)
  TextView mTimerAddCategory;
  @BindView(R.id.timer_add_category_container)
  LinearLayout mTimerAddCategoryContainer;
  @BindView(R.id.timer_add_time)
  TextView mTimerAddTime;
  @BindView(R.id.timer_add_time_container)
  LinearLayout mTimerAddTimeContainer;
  @BindView(R.id.timer_add_switch)
  TextView mTimerAddSwitch;
  @BindView(R.id.timer_add_repeat)
  TextView mTimerAddRepeat;
  @BindView(R.id.timer_add_repeat_container)
  LinearLayout mTimerAddRepeatContainer;
  @BindView(R.id.timer_add_status)
  TextView mTimerAddStatus;
  @BindView(R.id.timer_add_status_container)
  LinearLayout mTimerAddStatusContainer;

  /**
   * Each dialog is null until its container is first tapped, then kept and reused. Its options and
   * listener are therefore fixed at first use.
   */
  private ActionSheetDialog categoryDialog = null;
  private ActionSheetDialog statusDialog = null;
  private MultiSelectDialog switchDialog;
  private DateTimePickerDialog timePicker;
  private MultiSelectDialog repeatDialog;
  /**
   * Switch entries built in initData. A confirmed selection from the switch dialog replaces its
   * contents, and the enabled entries define selectedChannels.
   */
  private List<ChannelState> switchList = null;
  private Date selectedDate;
  /**
   * One formatter shared by every date and time rendering. Its pattern is switched before each
   * format call, so each use must first set the pattern it needs.
   */
  private SimpleDateFormat dateFormat;
  /**
   * dateText is yyyy-MM-dd and timeText is HH:mm:ss. Category 0 combines them as "date time";
   * category 1 uses timeText alone.
   */
  private String dateText;
  private String timeText;
  /**
   * Once the repeat dialog is confirmed, weekdayNames holds the chosen days' shown names and
   * weekdayIds their labels, each comma-joined. If it is never confirmed, the values set in
   * initView are sent as they stand.
   */
  private String weekdayNames;
  private String weekdayIds;
  /**
   * 0 or 1, matching the first two entries of the timer_add_category array. A value of 1 shows the
   * repeat row and requires at least one weekday on save.
   */
  private int category;
  /**
   * true for the first status entry, false for the second. It is sent as open/close on the JSON
   * path and as true/false on the device path.
   */
  private boolean enabled;
  /**
   * Comma-joined labels of the enabled switches, for example 1,3. An empty value blocks saving.
   */
  private String selectedChannels;
  @BindView(R.id.timer_add_repeat_divider)
  View mTimerAddRepeatDivider;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_timer_add;
  }

  @Override
  protected void initView() {
    ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary)
            .fitsSystemWindows(true)
            .navigationBarEnable(false)
            .init();

    // The device mac becomes the title when it is non-empty; otherwise the default add-timer
    // string is used.
    setTitle(serverInfo == null
            || serverInfo.mac == null
            || TextUtils.isEmpty(serverInfo.mac) ?
            getString(R.string.button_add_timer) : serverInfo.mac);

    switchList = new ArrayList<>();
    dateFormat = new SimpleDateFormat();
    // Both default strings are formatted from this one instant, so the date and time agree. For
    // example, a start at 14:05:09 gives timeText 14:05:09 and dateText that same day.
    selectedDate = Calendar.getInstance().getTime();
    dateFormat.applyPattern("yyyy-MM-dd");
    dateText = dateFormat.format(selectedDate);
    dateFormat.applyPattern("HH:mm:ss");
    timeText = dateFormat.format(selectedDate);
    category = 0;
    // The defaults name all seven days without separators. A category 1 timer therefore passes the
    // weekday check even if the repeat dialog is never opened.
    weekdayNames = "日一二三四五六";
    weekdayIds = "7123456";
    // category starts at 0, so the repeat row and its divider start hidden.
    updateRepeatVisibility();
  }

  /**
   * Shows the repeat row and its divider only for category 1. It must be called again after any
   * category change.
   */
  private void updateRepeatVisibility() {
    mTimerAddRepeatContainer.setVisibility(category == 1 ? View.VISIBLE : View.GONE);
    mTimerAddRepeatDivider.setVisibility(category == 1 ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void initData() {
    // 初始化开关列表
    if (RealTimeInfoCache.getInstance().hasRealTimeInfo()) {
      Map<String, RealTimeInfo> realTimeInfoMap = RealTimeInfoCache.getInstance().getRealTimeInfo();
      if (realTimeInfoMap != null && !realTimeInfoMap.isEmpty()) {
        if (realTimeInfoMap.get(serverInfo.mac) != null) {
          RealTimeInfo info = realTimeInfoMap.get(serverInfo.mac);
          if (info.distributbox != null
                  && info.distributbox.breakers != null
                  && !info.distributbox.breakers.isEmpty()) {
            // Every breaker becomes an entry whose label is its addr (the value that is sent) and
            // whose value is its title (the text that is shown). All entries start enabled, so
            // every switch is selected by default, in the map's key order.
            for (String key : info.distributbox.breakers.keySet()) {
              SwitchInfo switchInfo = info.distributbox.breakers.get(key);
              ChannelState channelState = new ChannelState();
              channelState.label = switchInfo.addr;
              channelState.value = switchInfo.title;
              channelState.enabled = true;

              switchList.add(channelState);
            }
          }
        }
      }
    }

    // Must run after the list is filled, so that selectedChannels and the label reflect the
    // default selection.
    updateSwitchSummary();

    enabled = true;
    // Index 0 of both arrays matches the defaults of category 0 and enabled true.
    mTimerAddCategory.setText(getResources().getStringArray(R.array.timer_add_category)[0]);
    mTimerAddStatus.setText(getResources().getStringArray(R.array.timer_add_status)[0]);
    mTimerAddTime.setText(dateText + " " + timeText);
    mTimerAddRepeat.setText(R.string.label_hole_weekday);
  }

  @OnClick(R.id.timer_add_switch_container)
  public void onMTimerAddSwitchContainerClicked() {
    // Built once from switchList, so entries added to the list later reach the dialog only through
    // its own handling.
    if (switchDialog == null) {
      switchDialog = new MultiSelectDialog(this, switchList);
      switchDialog.setListener(new MultiSelectDialog.MultiSelectListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onSelected(List<ChannelState> channelStates) {
          // Replaces the entries wholesale with the dialog's result, then recomputes the label and
          // selectedChannels.
          switchList.clear();
          switchList.addAll(channelStates);
          updateSwitchSummary();
        }
      });
    }

    // If the dialog is already open, it is closed before being shown again.
    if (switchDialog != null && switchDialog.isShowing()) {
      switchDialog.dismiss();
    }
    switchDialog.show();
  }

  /**
   * Walks switchList once, appending the label and value of each enabled entry to two parallel
   * builders. Example: entries labelled 1, 2, 3 with values A, B, C, where only 2 is disabled,
   * give selectedChannels 1,3 and label A,C. A comma follows 1 because entry 3 after it is
   * enabled, and none follows 3. If every entry is disabled, both strings end empty.
   */
  private void updateSwitchSummary() {
    StringBuilder summary = new StringBuilder();
    StringBuilder selectedList = new StringBuilder();

    if (switchList != null && !switchList.isEmpty()) {
      int length = switchList.size();
      for (int index = 0; index < length; index++) {
        if (switchList.get(index).enabled) {
          selectedList.append(switchList.get(index).label);
          summary.append(switchList.get(index).value);

          if (hasEnabledAfter(switchList, index)) {
            selectedList.append(",");
            summary.append(",");
          }
        }
      }
    }

    selectedChannels = selectedList.toString().trim();
    String tempSummary = summary.toString().trim();
    mTimerAddSwitch.setText(TextUtils.isEmpty(tempSummary) ? "" : tempSummary);
  }

  /**
   * Whether an entry after position index is enabled, so that a comma follows the entry at index
   * only when another entry comes.
   */
  private static boolean hasEnabledAfter(List<ChannelState> states, int index) {
    // Scans from index + 1 to the end on every call and returns false for the last index. Building
    // a summary therefore costs up to n squared checks for n entries.
    for (int next = index + 1; next < states.size(); next++) {
      if (states.get(next).enabled) {
        return true;
      }
    }
    return false;
  }

  @OnClick(R.id.timer_add_category_container)
  public void onMTimerAddCategoryContainerClicked() {
    // Built once with the category array as its items. Its anchor is the title bar's left button.
    if (categoryDialog == null) {
      categoryDialog = new ActionSheetDialog(this, getResources().getStringArray(R.array.timer_add_category),
              titleBar.getTitleBarLeftIb());
      categoryDialog.isTitleShow(false);
      categoryDialog.titleBgColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
      categoryDialog.titleTextColor(ContextCompat.getColor(this, R.color.colorGray));
      categoryDialog.dividerColor(ContextCompat.getColor(this, R.color.colorButtonPrimary));
      categoryDialog.lvBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
      categoryDialog.itemPressColor(ContextCompat.getColor(this, R.color.colorAccent));
      categoryDialog.setOnOperItemClickL(new OnOperItemClickL() {
        @Override
        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
          categoryDialog.dismiss();
          mTimerAddCategory.setText(getResources()
                  .getStringArray(R.array.timer_add_category)[position]);

          switch (position) {
            case 0:
              category = 0;
              mTimerAddTime.setText(dateText + " " + timeText);
              break;
            case 1:
              category = 1;

              // Only the label changes and dateText is kept, so switching back to category 0 shows
              // the earlier date again.
              mTimerAddTime.setText(timeText);
              break;
          }

          updateRepeatVisibility();
        }
      });
    }

    if (categoryDialog.isShowing()) {
      categoryDialog.dismiss();
    }
    categoryDialog.show();
  }

  @OnClick(R.id.timer_add_time_container)
  public void onMTimerAddTimeContainerClicked() {
    // Seeded with selectedDate only on first creation. Confirming does not update selectedDate.
    if (timePicker == null) {
      timePicker = new DateTimePickerDialog(this);
      timePicker.setDateTime(selectedDate);
      timePicker.setListener(new DateTimePickerDialog.OnDateTimeConfirmListener() {
        @Override
        public void onConfirm(Date date, Date time) {
          // category is read when the user confirms, not when the picker opened. Category 0
          // reformats both parts; category 1 reformats only the time and leaves dateText
          // unchanged.
          if (category == 0) {
            dateFormat.applyPattern("yyyy-MM-dd");
            dateText = dateFormat.format(date);
            dateFormat.applyPattern("HH:mm:ss");
            timeText = dateFormat.format(time);

            mTimerAddTime.setText(dateText + " " + timeText);
          } else {
            dateFormat.applyPattern("HH:mm:ss");
            timeText = dateFormat.format(time);

            mTimerAddTime.setText(timeText);
          }
        }

        @Override
        public void onCancel() {

        }
      });
    }

    if (timePicker != null && timePicker.isShowing()) {
      timePicker.dismiss();
    }
    // The first flag is true only for category 0, matching the branch in onConfirm that also reads
    // the date.
    timePicker.showPickers(category == 0, true);
  }

  @OnClick(R.id.timer_add_repeat_container)
  public void onMTimerAddRepeatContainerClicked() {
    if (repeatDialog == null) {
      // Built once with seven entries, label 7 first and then 1 to 6. The labels become weekdayIds
      // and the values become the shown names.
      List<ChannelState> weekdayList = new ArrayList<>();
      ChannelState channelState7 = new ChannelState();
      channelState7.label = "7";
      channelState7.value = "周日";
      weekdayList.add(channelState7);

      ChannelState channelState1 = new ChannelState();
      channelState1.label = "1";
      channelState1.value = "周一";
      weekdayList.add(channelState1);

      ChannelState channelState2 = new ChannelState();
      channelState2.label = "2";
      channelState2.value = "周二";
      weekdayList.add(channelState2);

      ChannelState channelState3 = new ChannelState();
      channelState3.label = "3";
      channelState3.value = "周三";
      weekdayList.add(channelState3);

      ChannelState channelState4 = new ChannelState();
      channelState4.label = "4";
      channelState4.value = "周四";
      weekdayList.add(channelState4);

      ChannelState channelState5 = new ChannelState();
      channelState5.label = "5";
      channelState5.value = "周五";
      weekdayList.add(channelState5);

      ChannelState channelState6 = new ChannelState();
      channelState6.label = "6";
      channelState6.value = "周六";
      weekdayList.add(channelState6);

      repeatDialog = new MultiSelectDialog(this, weekdayList);
      repeatDialog.setListener(new MultiSelectDialog.MultiSelectListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onSelected(List<ChannelState> channelStates) {
          // Same joining as updateSwitchSummary, but over the dialog's result. Example: picking
          // the entries labelled 7 and 3 gives weekdayIds 7,3 in list order, plus their two names
          // joined by a comma. Picking none empties both strings and blanks the label, which then
          // blocks saving for category 1.
          StringBuilder summary = new StringBuilder();
          StringBuilder selectedList = new StringBuilder();

          if (channelStates != null && !channelStates.isEmpty()) {
            int length = channelStates.size();
            for (int index = 0; index < length; index++) {
              if (channelStates.get(index).enabled) {
                selectedList.append(channelStates.get(index).label);
                summary.append(channelStates.get(index).value);

                if (hasEnabledAfter(channelStates, index)) {
                  selectedList.append(",");
                  summary.append(",");
                }
              }
            }
          }

          weekdayNames = summary.toString().trim();
          weekdayIds = selectedList.toString().trim();
          mTimerAddRepeat.setText(weekdayNames == null
                  || TextUtils.isEmpty(weekdayNames) ? "" : weekdayNames);
        }
      });
    }

    if (repeatDialog != null && repeatDialog.isShowing()) {
      repeatDialog.dismiss();
    }
    repeatDialog.show();
  }

  @OnClick(R.id.timer_add_status_container)
  public void onMTimerAddStatusContainerClicked() {
    if (statusDialog == null) {
      // Built once from the status array with the same styling as the category dialog.
      statusDialog = new ActionSheetDialog(this, getResources().getStringArray(R.array.timer_add_status),
              titleBar.getTitleBarLeftIb());
      statusDialog.isTitleShow(false);
      statusDialog.titleBgColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
      statusDialog.titleTextColor(ContextCompat.getColor(this, R.color.colorGray));
      statusDialog.dividerColor(ContextCompat.getColor(this, R.color.colorButtonPrimary));
      statusDialog.lvBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
      statusDialog.itemPressColor(ContextCompat.getColor(this, R.color.colorAccent));
      statusDialog.itemPressColor(ContextCompat.getColor(this, R.color.colorAccent));
      statusDialog.setOnOperItemClickL(new OnOperItemClickL() {
        @Override
        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Position 0 enables the timer and position 1 disables it. Any other position changes
          // only the text.
          statusDialog.dismiss();
          mTimerAddStatus.setText(getResources()
                  .getStringArray(R.array.timer_add_status)[position]);

          switch (position) {
            case 0:
              enabled = true;
              break;
            case 1:
              enabled = false;
              break;
          }
        }
      });
    }

    if (statusDialog.isShowing()) {
      statusDialog.dismiss();
    }
    statusDialog.show();
  }

  @OnClick(R.id.timer_add_save)
  public void onMTimerAddSaveClicked() {
    // Checks run before anything is sent. A save with no enabled switch stops here, and a category
    // 1 timer also needs at least one day.
    if (selectedChannels == null || TextUtils.isEmpty(selectedChannels)) {
      ToastUtils.showShort(R.string.tips_switch_info_null);
      return;
    }

    if (category == 1
            && (weekdayNames == null || TextUtils.isEmpty(weekdayNames))) {
      ToastUtils.showShort(R.string.tips_weekday_must_not_be_null);
      return;
    }

    // Shows a loading indicator when the request starts. On failure it hides the indicator and
    // shows the message.
    BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {
      @Override
      public void onNext(BaseResponse baseResponse) {
        onSuccess(baseResponse);
      }

      @Override
      protected void onStart() {
        super.onStart();

        showLoading(getString(R.string.tips_saving));
      }

      @Override
      protected void onFailure(String msg) {
        dismissLoading();
        ToastUtils.showShort(msg);
      }

      // On a response, the loading indicator stays up for 8 seconds. Then it is hidden, an
      // EventCenter with code 4 is posted on the default EventBus, and the screen closes. The
      // response content is not examined.
      public void onSuccess(BaseResponse response) {
        Observable.timer(8L, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                  @Override
                  public void accept(Long aLong) throws Exception {
                    dismissLoading();
                    EventBus.getDefault().post(new EventCenter(4));
                    finish();
                  }
                }).subscribe();
      }
    };

    // Registered before the switch, so it is tracked even for the offline case, where nothing
    // subscribes to it.
    addDisposable(observer);

    // 根据设备状态选择发送方式
    switch (DeviceUtils.getOnlineStatusCode(serverInfo)) {
      case -1:
        ToastUtils.showShort(R.string.tips_device_offline);
        break;
      case 1:
      case 2:
        // Category 1 sends timeText with weekdayIds; category 0 sends the combined date-time with
        // an empty weekday. autoid is 0 here. Example: category 1 at 08:00:00 with days 1,5 sends
        // time 08:00:00 and weekday 1,5.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mac", serverInfo.mac);
        jsonObject.addProperty("channel", selectedChannels);
        jsonObject.addProperty("status", enabled ? "open" : "close");
        jsonObject.addProperty("time", category == 1 ? timeText : dateText + " " + timeText);
        jsonObject.addProperty("weekday", category == 1 ? weekdayIds : "");
        jsonObject.addProperty("autoid", "0");

        DataRepository.getInstance()
                .updateTimer(jsonObject.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
        break;
      case 0:
        // Differs from the JSON path in two ways: weekday carries the shown names rather than the
        // ids, and status is true or false rather than open or close.
        ElectricBoxRequest request = new ElectricBoxRequest();
        request.put("CMD", "UPDATETIMER");
        request.put("autoid", "0");
        request.put("channel", selectedChannels);
        request.put("weekday", category == 1 ? weekdayNames : "");
        request.put("time", category == 1 ? timeText : dateText + " " + timeText);
        request.put("status", String.valueOf(enabled));

        DataRepository.getInstance()
                .submitPair(serverInfo.getUrl(), request.getRequestBody())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
        break;
    }
  }
}
