/*
 * Lists the timers of the ServerInfo passed in as electricBox in a RecyclerView, and lets the user
 * delete one with a long press and a confirmation dialog. initView sets up the title bar, the add
 * button, the adapter and the dialog; initData loads the list. Both loading and deleting pick
 * their route from DeviceUtils.getOnlineStatusCode. Code 0 talks to electricBox.getUrl(), codes 1
 * and 2 call DataRepository server methods, and -1 only shows an offline toast. A successful
 * delete, or an EventCenter event with code 4, reloads the list through initData.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.uikit.decoration.DividerDecoration;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.listener.OnBtnClickL;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.TimerInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.request.ElectricBoxRequest;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/timer_list")
public class TimerListActivity extends AActivity {

    @BindView(R.id.single_list)
    RecyclerView mSingleList;

    /**
     * Filled from the ELECTRIC_BOX intent extra by ARouter injection. Every request reads it to
     * choose its route and to supply mac and URL.
     */
    @Autowired(name = "ELECTRIC_BOX")
    public ServerInfo electricBox;

    private TimerListAdapter timerAdapter;
    /**
     * Created on the first long press and reused afterwards. Its button listeners are replaced on
     * every long press, so they capture that press's position.
     */
    private NormalDialog deleteDialog = null;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        // Uses the button_timer_list string when electricBox or its mac is null or empty;
        // otherwise the mac itself becomes the title.
        setTitle(electricBox == null || electricBox.mac == null || TextUtils.isEmpty(electricBox.mac) ? getString(R.string.button_timer_list) : electricBox.mac);
        titleBar.setRightImageButton(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same ServerInfo under the same ELECTRIC_BOX key, so the add screen
                // works on this list's box.
                ARouter.getInstance().build("/ui/timer_add").withParcelable("ELECTRIC_BOX", electricBox).navigation();
            }
        });
        timerAdapter = new TimerListAdapter(R.layout.item_timer);
        // A long press on a row that has an item opens the delete confirmation. It always returns
        // true, so the press is consumed even when the position has no item.
        timerAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != timerAdapter.getItem(position)) {
                    // Size, style, title and content are set only when the dialog is first
                    // created; the buttons below are reset on every press.
                    if (null == deleteDialog) {
                        deleteDialog = new NormalDialog(TimerListActivity.this);
                        deleteDialog.widthScale(0.75f)
                                .style(NormalDialog.STYLE_TWO)
                                .title(getString(R.string.title_tips))
                                .titleTextColor(getResources().getColor(R.color.colorPrimary))
                                .titleTextSize(18f)
                                .content(getString(R.string.tips_delete_timer))
                                .contentTextSize(15f);
                    }
                    // The first button only dismisses. The second dismisses and then sends the
                    // delete request for the item at the position captured from this long press.
                    deleteDialog.btnNum(2)
                            .btnText(new String[]{getString(R.string.button_cancel), getString(R.string.button_confirm)})
                            .btnTextColor(new int[]{getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)})
                            .setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    if (null != deleteDialog && deleteDialog.isShowing()) {
                                        deleteDialog.dismiss();
                                    }
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    if (null != deleteDialog && deleteDialog.isShowing()) {
                                        deleteDialog.dismiss();
                                    }
                                    // On success the row is removed locally at once, and the whole
                                    // list is then fetched again through initData. A failure only
                                    // shows the message as a toast and leaves the row in place.
                                    BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {
                                        @Override
                                        protected void onFailure(String msg) {
                                            ToastUtils.showShort(msg);
                                        }

                                        @Override
                                        public void onNext(BaseResponse response) {
                                            timerAdapter.remove(position);
                                            initData();
                                        }
                                    };
                                    addDisposable(observer);
                                    // The status code picks the route. -1 shows an offline toast
                                    // and sends nothing. 0 posts CMD=DELTIMER with the row's
                                    // autoid to the box URL. 1 or 2 send JSON with mac, and the
                                    // autoid as content, to deleteTimer. Any other code does
                                    // nothing, so the dialog closes with no feedback.
                                    switch (DeviceUtils.getOnlineStatusCode(electricBox)) {
                                        case -1:
                                            ToastUtils.showShort(R.string.tips_device_offline);
                                            break;
                                        case 0:
                                            // send the command straight to the box
                                            ElectricBoxRequest localRequest = new ElectricBoxRequest();
                                            localRequest.put("CMD", "DELTIMER");
                                            localRequest.put("autoid", timerAdapter.getItem(position).autoId);
                                            DataRepository.getInstance().submitPair(electricBox.getUrl(), localRequest.getRequestBody()).compose(RxSchedulers.getComputationTransformer()).subscribe(observer);
                                            break;
                                        case 1:
                                        case 2:
                                            // go through the server
                                            JsonObject wanRequest = new JsonObject();
                                            wanRequest.addProperty("mac", electricBox.mac);
                                            wanRequest.addProperty("content", timerAdapter.getItem(position).autoId);
                                            DataRepository.getInstance().deleteTimer(wanRequest.toString()).compose(RxSchedulers.getComputationTransformer()).subscribe(observer);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    // A dialog still showing is dismissed before show is called again.
                    if (null != deleteDialog && deleteDialog.isShowing()){
                        deleteDialog.dismiss();
                    }
                    deleteDialog.show();
                }
                return true;
            }
        });
        // The adapter displays this view whenever its data list is empty, including after the last
        // timer has been deleted.
        timerAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        mSingleList.setLayoutManager(new LinearLayoutManager(this));
        mSingleList.setAdapter(timerAdapter);
        // With no item animator, removals and data replacements change rows without animation.
        mSingleList.setItemAnimator(null);
        // Adds a divider in colorDivider between the rows of the vertical list, with a size
        // argument of 1.
        mSingleList.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(this, R.color.colorDivider)));
    }

    /**
     * Loads the list using the same status-code routing as deletion, then replaces the adapter's
     * data with the result. It is also the reload path after a delete and after a code 4 event.
     * Status -1 only toasts, so any rows already shown stay as they are.
     */
    @Override
    protected void initData() {
        BaseObserver<List<TimerInfo.TimerEntry>> observer = new BaseObserver<List<TimerInfo.TimerEntry>>() {
            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onNext(List<TimerInfo.TimerEntry> datas) {
                timerAdapter.setNewData(datas);
            }
        };
        addDisposable(observer);
        switch (DeviceUtils.getOnlineStatusCode(electricBox)) {
            case -1:
                ToastUtils.showShort(R.string.tips_device_offline);
                break;
            // The login as admin comes first, and fetchTimers runs only from the flatMap on its
            // response. An error from login therefore ends the chain before any timers are
            // requested.
            case 0:
                // ask the box directly
                DataRepository.getInstance().loginElectricBox(electricBox.getUrl(), electricBox.mac, "admin")
                        .flatMap(new Function<BaseResponse, ObservableSource<? extends List<TimerInfo.TimerEntry>>>() {
                            @Override
                            public ObservableSource<? extends List<TimerInfo.TimerEntry>> apply(BaseResponse response) throws Exception {
                                return DataRepository.getInstance().fetchTimers(electricBox.getUrl(), "admin", electricBox.mac);
                            }
                        }).flatMap(new Function<List<TimerInfo.TimerEntry>, ObservableSource<? extends List<TimerInfo.TimerEntry>>>() {
                    // Edits each entry in place before display. A weekday equal to the literal
                    // pattern string (ignoring case) is replaced by the label_hole_weekday string.
                    // remark is set to the breaker title for this mac and the entry's channel. A
                    // null or empty list passes through untouched.
                    @Override
                    public ObservableSource<? extends List<TimerInfo.TimerEntry>> apply(List<TimerInfo.TimerEntry> list) throws Exception {
                        if (null != list && !list.isEmpty()) {
                            int size = list.size();
                            TimerInfo.TimerEntry entry;
                            for (int i = 0; i < size; i++) {
                                entry = list.get(i);
                                if (entry.weekday.equalsIgnoreCase("日一二三四五六")) {
                                    entry.weekday = getString(R.string.label_hole_weekday);
                                }
                                entry.remark = DeviceUtils.getBreakerTitle(electricBox.mac, entry.channel);
                            }
                        }

                        // Emits the same list object, now edited, as a single item.
                        return Observable.just(list);
                    }
                }).compose(RxSchedulers.getComputationTransformer()).subscribe(observer);
                break;
            // The server route sends only the mac as JSON, then filters the reply: only entries
            // whose deleted flag equals N, ignoring case, are kept. For example, deleted values N,
            // Y and n yield two rows. The weekday pattern matched here is a different literal from
            // the one on the box route.
            case 1:
            case 2:
                // ask the server
                JsonObject params = new JsonObject();
                params.addProperty("mac", electricBox.mac);
                DataRepository.getInstance().fetchTimerList(params.toString())
                        .flatMap(new Function<List<TimerInfo.TimerEntry>, ObservableSource<? extends List<TimerInfo.TimerEntry>>>() {
                            @Override
                            public ObservableSource<? extends List<TimerInfo.TimerEntry>> apply(List<TimerInfo.TimerEntry> list) throws Exception {
                                // A fresh list is built, so a null or empty reply becomes an empty
                                // list and the empty view shows.
                                List<TimerInfo.TimerEntry> result = new ArrayList<>();
                                if (null != list && !list.isEmpty()) {
                                    int size = list.size();
                                    TimerInfo.TimerEntry entry;
                                    for (int i = 0; i < size; i++) {
                                        entry = list.get(i);
                                        if (entry.deleted.equalsIgnoreCase("N")) {
                                            if (entry.weekday.equalsIgnoreCase("7123456")) {
                                                entry.weekday = getString(R.string.label_hole_weekday);
                                            }
                                            entry.remark = DeviceUtils.getBreakerTitle(electricBox.mac, entry.channel);
                                            result.add(entry);
                                        }
                                    }
                                }
                                return Observable.just(result);
                            }
                        })
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(observer);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. Only an event with code 4 reloads the list; null
     * events and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (null != eventCenter && eventCenter.getCode() == 4) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Binds each TimerEntry to an item_timer row: remark as the name, status, and a line combining
     * weekday and time.
     */
    private static class TimerListAdapter extends BaseQuickAdapter<TimerInfo.TimerEntry, BaseViewHolder> {

        public TimerListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TimerInfo.TimerEntry item) {
            baseViewHolder.setText(R.id.item_timer_name, item.remark);
            baseViewHolder.setText(R.id.item_timer_status, item.status);
            // A two-space gap is added only when weekday is non-empty, and trim drops leading or
            // trailing blanks. For example, weekday X with time 08:00 gives "X  08:00", while an
            // empty weekday gives just the time.
            StringBuilder builder = new StringBuilder(item.weekday);
            if (null != item.weekday && !TextUtils.isEmpty(item.weekday)){
                builder.append("  ");
            }
            baseViewHolder.setText(R.id.item_timer_date_time, builder.append(item.time).toString().trim());
        }
    }
}
