/*
 * Shows one screen with three lists: bound electric boxes read from a local cache, and two
 * server-backed project lists for type 1 (relaxAdapter) and type 2 (holidayAdapter). It also shows
 * tomorrow's weather and a switch for a smart flag. initView builds the adapters and wires clicks,
 * long clicks, pull-to-refresh and the switch, and lazyLoad then fills every section. Each network
 * call creates a BaseObserver, registers it with addDisposable, and subscribes to a DataRepository
 * observable composed with the computation transformer; success handlers edit or reload the
 * affected list. Menus and dialogs pass an adapter position plus a type code (0 box, 1 or 2
 * project) down to the request methods.
 */
package com.zenvanix.app.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.Project;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.Weather;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.service.BackgroundTaskService;
import com.zenvanix.app.utils.DeviceUtils;
import com.zenvanix.app.utils.ServerInfoCache;
import com.zenvanix.app.widgets.DeleteRenamePopupView;
import com.zenvanix.app.widgets.SingleInputDialog;
import com.zenvanix.app.widgets.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/smart")
public class SmartFragment extends AFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.smart_relax_list)
    RecyclerView mSmartRelaxList;
    @BindView(R.id.smart_holiday_list)
    RecyclerView mSmartHolidayList;
    @BindView(R.id.item_electric_box_detail_switch_button)
    SwitchCompat mItemElectricBoxDetailSwitchButton;
    @BindView(R.id.smart_weather_tomorrow)
    TextView mSmartWeatherTomorrow;
    @BindView(R.id.smart_temperature_tomorrow)
    TextView mSmartTemperatureTomorrow;
    @BindView(R.id.smart_safe_use_list)
    RecyclerView mSmartSafeUseList;
    @BindView(R.id.smart_safe_recommend)
    TextView mSmartSafeRecommend;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created on first use and reused; each showItemMenu call replaces its callback so the
     * callback acts on the row that was just long-pressed.
     */
    private DeleteRenamePopupView itemMenuPopup;
    /**
     * Built and styled once in showDeleteDialog; its buttons are reset on every call so the
     * confirm action captures the current position and type.
     */
    private NormalDialog deleteConfirmDialog;
    private SingleInputDialog inputDialog;

    private ElectricBoxAdapter safeUseAdapter;

    /**
     * Both project adapters use the same class; the type code 1 or 2 passed around this fragment
     * picks between them (1 selects relaxAdapter, anything else holidayAdapter).
     */
    private SmartModeAdapter relaxAdapter;
    private SmartModeAdapter holidayAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart;
    }

    @Override
    protected void initView() {
        // Moves the title bar down by the status bar height, so a transparent title bar does not
        // sit under the status bar icons.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
        params.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        mTitleBar.requestLayout();
        mTitleBar.setTransparentBackground();
        // The title is the second entry of the home_tabs array, so the order of that array must
        // not change.
        mTitleBar.setTitle(getResources().getStringArray(R.array.home_tabs)[1]);
        relaxAdapter = new SmartModeAdapter();
        relaxAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch inside a row is forwarded as an item-child click by
                // SmartModeAdapter.bindItem, so this runs when the user taps the switch.
                Project project = (Project) relaxAdapter.getItem(position);
                if (project == null) {
                    return;
                }
                JsonObject sent = new JsonObject();
                sent.addProperty("id", project.projectId);
                // Requests the opposite of the current status: "1" (any case) becomes "0", and
                // anything else, including null or empty, becomes "1". For example, a project with
                // pjStatus "1" sends {"id":…,"pjStatus":"0"}.
                sent.addProperty("pjStatus", project.pjStatus != null && !TextUtils.isEmpty(project.pjStatus) && "1".equalsIgnoreCase(project.pjStatus) ? "0" : "1");
                // Type 1 tells toggleSmartMode to reload the relax list after the server accepts
                // the change.
                toggleSmartMode(1, sent.toString());
            }
        });
        relaxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the row's id, name and type; the row is read from
                // getData() by the clicked position.
                ARouter.getInstance().build("/ui/smart_detail")
                        .withInt("PROJECT_ID", ((Project) relaxAdapter.getData().get(position)).projectId)
                        .withString("PROJECT_NAME", ((Project) relaxAdapter.getData().get(position)).pjName)
                        .withString("PROJECT_TYPE", ((Project) relaxAdapter.getData().get(position)).pjType)
                        .navigation();
            }
        });
        relaxAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so no normal click follows it; the menu
                // offers delete and rename for type 1.
                if (relaxAdapter.getItem(position) != null) {
                    showItemMenu(view, position, 1);
                }
                return true;
            }
        });
        // Each list gets its own inflated empty view, because one view instance cannot be attached
        // to two adapters.
        relaxAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        mSmartRelaxList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSmartRelaxList.setAdapter(relaxAdapter);

        holidayAdapter = new SmartModeAdapter();
        holidayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Project project = (Project) holidayAdapter.getItem(position);
                if (project == null) {
                    return;
                }
                JsonObject sent = new JsonObject();
                sent.addProperty("id", project.projectId);
                sent.addProperty("pjStatus", project.pjStatus != null && !TextUtils.isEmpty(project.pjStatus) && "1".equalsIgnoreCase(project.pjStatus) ? "0" : "1");
                // Same toggle rule as the relax list, but type 2 makes the reload refresh the
                // holiday list.
                toggleSmartMode(2, sent.toString());
            }
        });
        holidayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance().build("/ui/smart_detail")
                        .withInt("PROJECT_ID", ((Project) holidayAdapter.getData().get(position)).projectId)
                        .withString("PROJECT_NAME", ((Project) holidayAdapter.getData().get(position)).pjName)
                        .withString("PROJECT_TYPE", ((Project) holidayAdapter.getData().get(position)).pjType)
                        .navigation();
            }
        });
        holidayAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (holidayAdapter.getItem(position) != null) {
                    // Type 2 routes the later delete or rename to holidayAdapter and the type-2
                    // project requests.
                    showItemMenu(view, position, 2);
                }
                return true;
            }
        });
        holidayAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        mSmartHolidayList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSmartHolidayList.setAdapter(holidayAdapter);

        safeUseAdapter = new ElectricBoxAdapter();
        safeUseAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        // Box rows go straight to the delete dialog with type 0; rename is not offered for them.
        safeUseAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (safeUseAdapter.getItem(position) != null) {
                    showDeleteDialog(position, 0);
                }
                return true;
            }
        });
        safeUseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServerInfo serverInfo = (ServerInfo) safeUseAdapter.getItem(position);
                if (serverInfo == null) {
                    return;
                }
                // Passes the whole ServerInfo to the detail screen as a Parcelable extra.
                ARouter.getInstance().build("/ui/electric_box_detail")
                        .withParcelable("ELECTRIC_BOX", (Parcelable) safeUseAdapter.getItem(position))
                        .navigation();
            }
        });
        mSmartSafeUseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSmartSafeUseList.setAdapter(safeUseAdapter);
        // Only pull-to-refresh is used, because each list loads completely in one request.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Refresh reloads the weather and both project lists but not the electric boxes;
                // finishRefresh is called when each project list responds, so the spinner stops at
                // the first project response.
                loadWeather();
                loadSmartModes(1);
                loadSmartModes(2);
            }
        });
        // Sends "1" when checked and "0" otherwise; the switch changes on screen right away,
        // before the server replies.
        mItemElectricBoxDetailSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JsonObject sent = new JsonObject();
                sent.addProperty("smartFlag", isChecked ? "1" : "0");
                setSmartFlag(sent.toString());
            }
        });
    }

    /**
     * Reuses a single SingleInputDialog and replaces its listener on each call, so a confirm
     * renames the row at this position in the list for this type.
     */
    private void showInputDialog(final int position, final int type) {
        if (inputDialog == null) {
            inputDialog = new SingleInputDialog(getActivity());
        }
        inputDialog.setListener(new SingleInputDialog.SingleInputListener() {
            @Override
            public void onConfirm(String input) {
                renameSmartMode(position, type, input);
            }

            @Override
            public void onCancel() {
                // Nothing to do
            }
        });
        inputDialog.show();
    }

    /**
     * Anchors an XPopup at the pressed row. The popup instance is shared, so only the latest
     * position and type are kept in its callback.
     */
    private void showItemMenu(View view, final int position, final int type) {
        if (itemMenuPopup == null) {
            itemMenuPopup = new DeleteRenamePopupView(getActivity());
        }
        itemMenuPopup.setOnOperateCallback(new DeleteRenamePopupView.OperateCallback() {
            @Override
            public void onDelete() {
                showDeleteDialog(position, type);
            }

            @Override
            public void onRename() {
                showInputDialog(position, type);
            }
        });
        new XPopup.Builder(getActivity())
                .atView(view)
                .asCustom(itemMenuPopup)
                .show();
    }

    /**
     * Asks for confirmation before deleting. Type 0 deletes an electric box, types 1 and 2 delete
     * a project, and any other type only closes the dialog.
     */
    private void showDeleteDialog(final int position, final int type) {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new NormalDialog(getActivity());
            deleteConfirmDialog
                    .widthScale(0.75f)
                    .style(NormalDialog.STYLE_TWO)
                    .title(getString(R.string.title_tips))
                    .titleTextColor(getResources().getColor(R.color.colorPrimary))
                    .titleTextSize(18f)
                    .content(getString(R.string.tips_delete_content))
                    .contentTextSize(15f);
        }
        // The buttons are set again on each call because their listeners capture position and
        // type; index 0 is cancel and index 1 is confirm.
        deleteConfirmDialog.btnNum(2)
                .btnText(new String[]{getString(R.string.button_cancel), getString(R.string.button_confirm)})
                .btnTextColor(new int[]{getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)})
                .setOnBtnClickL(new OnBtnClickL[]{
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()) {
                                    deleteConfirmDialog.dismiss();
                                }
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()) {
                                    deleteConfirmDialog.dismiss();
                                }
                                switch (type) {
                                    case 0:
                                        deleteElectricBox(position);
                                        break;
                                    case 1:
                                    case 2:
                                        deleteSmartMode(position, type);
                                        break;
                                }
                            }
                        }
                });
        // Closes an already open instance first, so show() always opens the dialog with the new
        // handlers.
        if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()) {
            deleteConfirmDialog.dismiss();
        }
        deleteConfirmDialog.show();
    }

    private void deleteElectricBox(final int position) {
        // The mac is read before the request. The success handler removes the row by position, and
        // the mac is still needed to remove the same entry from ServerInfoCache.
        final String mac = ((ServerInfo) safeUseAdapter.getItem(position)).mac;
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
                // BackgroundTaskService is started after both failure and success.
                getActivity().startService(new Intent(getActivity(), BackgroundTaskService.class));
            }

            // On success the row is removed locally and the cached entry is dropped by mac, so a
            // later loadElectricBoxes does not bring it back; the list is not reloaded from the
            // server.
            public void handleResponse(BaseResponse baseResponse) {
                safeUseAdapter.remove(position);
                ServerInfoCache.getInstance().removeServerInfo(mac);
                getActivity().startService(new Intent(getActivity(), BackgroundTaskService.class));
            }
        };
        addDisposable(observer);

        JsonObject sent = new JsonObject();
        sent.addProperty("mac", mac);

        // The request body is {"mac":…}; the response content is not inspected, and any onNext
        // counts as success.
        DataRepository.getInstance().unbindElectricBox(sent.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    private void deleteSmartMode(final int position, final int type) {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            // Removes the row at the captured position in the list chosen by type, without
            // reloading from the server.
            public void handleResponse(BaseResponse baseResponse) {
                if (type == 1) {
                    relaxAdapter.remove(position);
                } else {
                    holidayAdapter.remove(position);
                }
            }
        };
        addDisposable(observer);

        JsonObject sent = new JsonObject();
        // Only the project id is sent; the list is picked by type exactly as in the success
        // handler.
        sent.addProperty("id", ((Project) (type == 1 ? relaxAdapter : holidayAdapter).getItem(position)).projectId);

        DataRepository.getInstance().deleteProject(sent.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    private void renameSmartMode(final int position, final int type, String newName) {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            // After a rename the whole list for this type is fetched again rather than editing the
            // row in place.
            public void handleResponse(BaseResponse baseResponse) {
                loadSmartModes(type);
            }
        };
        addDisposable(observer);

        // The body carries the id, the new name and the type code; the name is sent exactly as
        // typed.
        JsonObject sent = new JsonObject();
        sent.addProperty("id", ((Project) (type == 1 ? relaxAdapter : holidayAdapter).getItem(position)).projectId);
        sent.addProperty("pjName", newName);
        sent.addProperty("pjType", type);

        DataRepository.getInstance().renameProject(sent.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Fills all four sections: boxes from the cache, weather from the server, and both project
     * lists.
     */
    @Override
    protected void lazyLoad() {
        loadElectricBoxes();
        loadWeather();
        loadSmartModes(1);
        loadSmartModes(2);
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    /**
     * Code 3 reloads the boxes from the cache and code 5 reloads both project lists; other codes
     * and a null event are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event != null) {
            if (event.getCode() == 3) {
                loadElectricBoxes();
            } else if (event.getCode() == 5) {
                loadSmartModes(1);
                loadSmartModes(2);
            }
        }
    }

    /**
     * Rebuilds the box list from ServerInfoCache. If the cache is null or empty the method returns
     * early and the list keeps its current rows.
     */
    private void loadElectricBoxes() {
        Map<String, ServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfos();
        if (serverInfos == null || serverInfos.isEmpty()) {
            return;
        }
        // The list is cleared before the loop, so entries removed from the cache also disappear
        // from the screen.
        safeUseAdapter.getData().clear();
        safeUseAdapter.notifyDataSetChanged();
        for (String mac : serverInfos.keySet()) {
            ServerInfo serverInfo = serverInfos.get(mac);
            // Keeps only entries with a non-empty mac and isBind equal to ServerInfo.YES; the row
            // order follows the map's key iteration.
            if (serverInfo != null && serverInfo.mac != null && !TextUtils.isEmpty(serverInfo.mac) && serverInfo.isBind == ServerInfo.YES) {
                safeUseAdapter.addData(serverInfo);
            }
        }
    }

    @OnClick(R.id.smart_safe_use_add)
    public void onSmartSafeUseAddClicked() {
        ARouter.getInstance().build("/ui/add_electric_box")
                .navigation();
    }

    /**
     * Opens the create screen with PROJECT_TYPE 1; the holiday button below passes 2.
     */
    @OnClick(R.id.smart_relax_add)
    public void onSmartRelaxAddClicked() {
        ARouter.getInstance().build("/ui/smart_create")
                .withInt("PROJECT_TYPE", 1)
                .navigation();
    }

    @OnClick(R.id.smart_holiday_add)
    public void onSmartHolidayAddClicked() {
        ARouter.getInstance().build("/ui/smart_create")
                .withInt("PROJECT_TYPE", 2)
                .navigation();
    }

    /**
     * Fetches the forecast and shows tomorrow's weather type and its low/high range; on failure
     * both views keep their current text.
     */
    private void loadWeather() {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleWeather((Weather) o);
            }

            @Override
            protected void onFailure(String msg) {
                // Nothing to do
            }

            public void handleWeather(Weather weather) {
                if (weather == null || weather.weatherData == null) {
                    return;
                }
                List<Weather.DataModel.ForecastModel> forecastList = weather.weatherData.forecast;
                // Needs at least three forecast entries; with 0, 1 or 2 entries nothing is shown.
                if (forecastList == null || forecastList.isEmpty() || forecastList.size() <= 2) {
                    return;
                }
                // Index 1 is used as tomorrow, so index 0 is taken as today.
                Weather.DataModel.ForecastModel tomorrow = forecastList.get(1);
                mSmartWeatherTomorrow.setText(tomorrow.type);
                StringBuilder sb = new StringBuilder();
                String lowTemp = tomorrow.low;
                if (lowTemp != null && !TextUtils.isEmpty(lowTemp)) {
                    // Keeps what follows the label: "低温 -12℃" gives "-12℃".
                    lowTemp = lowTemp.substring(lowTemp.indexOf(' ') + 1, lowTemp.length());
                }
                sb.append(lowTemp);
                sb.append("/");
                String highTemp = tomorrow.high;
                if (highTemp != null && !TextUtils.isEmpty(highTemp)) {
                    // If there is no space, indexOf returns -1, so the substring starts at 0 and
                    // the whole value is kept.
                    highTemp = highTemp.substring(highTemp.indexOf(' ') + 1, highTemp.length());
                }
                sb.append(highTemp);
                // Shows the values as low/high, for example "-12℃/3℃" when both values have a
                // label before the space.
                mSmartTemperatureTomorrow.setText(sb.toString().trim());
            }
        };
        addDisposable(observer);

        DataRepository.getInstance().fetchWeather()
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Fetches the project list for the given type and replaces the matching adapter's data; the
     * same type value chooses both the request and the adapter.
     */
    private void loadSmartModes(final int type) {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleList((List<Project>) o);
            }

            // On failure the list keeps its current data; the refresh ends and the message shows.
            @Override
            protected void onFailure(String msg) {
                // The null check covers a response that arrives after the views were unbound,
                // since unbinding sets this field to null.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                ToastUtils.showShort(msg);
            }

            public void handleList(List<Project> projects) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (type == 1) {
                    // setNewData swaps the whole list in, so rows deleted or renamed elsewhere are
                    // corrected here.
                    relaxAdapter.setNewData(projects);
                } else {
                    holidayAdapter.setNewData(projects);
                }
            }
        };
        addDisposable(observer);
        DataRepository.getInstance().fetchProjectList(type)
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Sends a status change and, on success, reloads the list for projectType so each switch shows
     * the status the server stored.
     */
    private void toggleSmartMode(final int projectType, String body) {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            public void handleResponse(BaseResponse baseResponse) {
                dismissLoading();
                loadSmartModes(projectType);
            }
        };
        addDisposable(observer);
        DataRepository.getInstance().updateProjectStatus(body)
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Sends the smart-flag body built by the switch listener; nothing on screen changes after
     * success, and failures only show a toast.
     */
    private void setSmartFlag(String body) {
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            public void handleResponse(BaseResponse baseResponse) {
                // Nothing to do
            }
        };
        addDisposable(observer);

        DataRepository.getInstance().updateSmartFlag(body)
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Returns true because onEvent is the subscriber that receives the EventCenter reload codes.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Shows one bound box per row: its mac and the online status text from DeviceUtils; items are
     * cast to ServerInfo.
     */
    private static class ElectricBoxAdapter extends BaseQuickAdapter {

        public ElectricBoxAdapter() {
            super(R.layout.item_electric_box_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (ServerInfo) item);
        }

        protected void bindItem(BaseViewHolder helper, ServerInfo serverInfo) {
            helper.setText(R.id.item_electric_box_list_content, serverInfo.mac);
            helper.setText(R.id.item_electric_box_list_status, DeviceUtils.getOnlineStatusText(serverInfo));
        }
    }

    /**
     * Shows one project per row with a switch that is checked only when pjStatus is "1" in any
     * case.
     */
    private static class SmartModeAdapter extends BaseQuickAdapter {

        public SmartModeAdapter() {
            super(R.layout.item_smart_mode);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (Project) item);
        }

        protected void bindItem(BaseViewHolder helper, Project project) {
            helper.setText(R.id.item_smart_mode_content, project.pjName);
            helper.<CompoundButton>getView(R.id.item_smart_mode_switch).setChecked(
                    project.pjStatus != null && !TextUtils.isEmpty(project.pjStatus) && "1".equalsIgnoreCase(project.pjStatus));
            // The adapter position is read when the switch is clicked, not when the row is bound,
            // so it stays right after rows are removed; the click then reaches the fragment's
            // item-child listener.
            helper.getView(R.id.item_smart_mode_switch).setOnClickListener(v -> setOnItemChildClick(v, helper.getAdapterPosition()));
        }
    }
}
