/*
 * Shows the cases of one project, chosen by the PROJECT_ID extra, in a list that reloads on
 * pull-to-refresh, on event code 6 and after a successful delete. initData fetches the cases and
 * replaces the adapter's data. The adapter renders each case's time, open or closed state, repeat
 * days and the devices it applies to. A long press asks for confirmation in one reused dialog,
 * then deletes the case by project id and case id. The title bar's add button opens the
 * child-create screen with this screen's id, name and type.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.MacConfig;
import com.zenvanix.app.data.model.ProjectCase;
import com.zenvanix.app.data.model.SwitchConfig;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/smart_detail")
public class SmartDetailActivity extends AActivity {

    @Autowired(name = "PROJECT_ID")
    public int projectId;
    /**
     * Used only for the title and to pass on to the child-create screen.
     */
    @Autowired(name = "PROJECT_NAME")
    public String projectName;
    /**
     * Kept as the String it arrived as and forwarded as a String extra.
     */
    @Autowired(name = "PROJECT_TYPE")
    public String projectType;

    @BindView(R.id.single_list)
    RecyclerView mSingleList;
    @BindView(R.id.single_refresh_layout)
    SmartRefreshLayout mSingleRefreshLayout;

    private SmartDetailAdapter adapter;
    /**
     * Built on the first long press and kept for the life of the screen; its buttons are replaced
     * on each use.
     */
    private NormalDialog tipsDialog = null;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        // A null or empty project name falls back to the create-title string.
        setTitle(projectName == null || TextUtils.isEmpty(projectName) ? getString(R.string.title_smart_create) : projectName);

        // The child-create screen gets the same id, name and type this screen was opened with.
        titleBar.setRightImageButton(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/ui/smart_child_create")
                        .withInt("PROJECT_ID", projectId)
                        .withString("PROJECT_NAME", projectName)
                        .withString("PROJECT_TYPE", projectType)
                        .navigation();
            }
        });

        // One adapter serves the whole screen; reloads swap its data instead of making a new
        // adapter.
        adapter = new SmartDetailAdapter();
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Long press on a missing item does nothing, but the press is still consumed since
                // true is returned. The case is taken now, as a reload can move it to another row.
                final ProjectCase projectCase = SmartDetailActivity.this.adapter.getItem(position);
                if (projectCase != null) {
                    // Only look and text are set here, because they never depend on the pressed
                    // case.
                    if (tipsDialog == null) {
                        tipsDialog = new NormalDialog(SmartDetailActivity.this);
                        tipsDialog
                                .widthScale(0.75f)
                                .style(NormalDialog.STYLE_TWO)
                                .title(SmartDetailActivity.this.getString(R.string.title_tips))
                                .titleTextColor(getResources().getColor(R.color.colorPrimary))
                                .titleTextSize(18.0f)
                                .content(getString(R.string.tips_delete_content))
                                .contentTextSize(15.0f);
                    }
                    // Buttons and callbacks are set again on every press, so the confirm action
                    // uses this press's case.
                    tipsDialog
                            .btnNum(2)
                            .btnText(new String[]{getString(R.string.button_cancel), getString(R.string.button_confirm)})
                            .btnTextColor(new int[]{getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)})
                            .setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // Cancel only closes the dialog; the case is left alone.
                                    if (tipsDialog != null && tipsDialog.isShowing()) {
                                        tipsDialog.dismiss();
                                    }
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // The dialog is closed before the request so that it does not
                                    // stay up while the delete runs.
                                    if (tipsDialog != null && tipsDialog.isShowing()) {
                                        tipsDialog.dismiss();
                                    }
                                    BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {

                                        @Override
                                        public void handleResponse(BaseResponse response) {
                                            // Reloads the list, so the deleted case's row goes
                                            // even where a reload has moved it.
                                            initData();
                                        }

                                        // On failure the message is shown and the list is left as
                                        // it was, still listing the case.
                                        @Override
                                        protected void onFailure(String message) {
                                            ToastUtils.showShort(message);
                                        }
                                    };
                                    addDisposable(observer);
                                    // With projectId 12 the body holds pjId 12 and, under id, the
                                    // caseId captured at press time.
                                    JsonObject content = new JsonObject();
                                    content.addProperty("pjId", projectId);
                                    content.addProperty("id", projectCase.caseId);
                                    DataRepository.getInstance()
                                            .deleteProjectCase(content.toString())
                                            .compose(RxSchedulers.getComputationTransformer())
                                            .subscribe(observer);
                                }
                            }});
                    // An open dialog is closed first, so show is never called on a dialog that is
                    // already showing.
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                    tipsDialog.show();
                }
                return true;
            }
        });
        mSingleList.setLayoutManager(new LinearLayoutManager(this));
        mSingleList.setAdapter(adapter);

        // Only pull-to-refresh is enabled; the whole list comes from one request, and each pull
        // reruns initData.
        mSingleRefreshLayout.setEnableLoadMore(false);
        mSingleRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Both outcomes stop the refresh spinner, so the layout is never left refreshing.
        BaseObserver<List<ProjectCase>> observer = new BaseObserver<List<ProjectCase>>() {

            @Override
            public void handleResponse(List<ProjectCase> list) {
                // The null check covers a response that arrives after the bindings were cleared,
                // when unbind has set this field to null.
                if (mSingleRefreshLayout != null) {
                    mSingleRefreshLayout.finishRefresh();
                }
                // The fetched list replaces the adapter's data as a whole, so removed cases
                // disappear and the row order follows the fetched list.
                adapter.setNewData(list);
            }

            @Override
            protected void onFailure(String message) {
                // On failure the previous rows are kept and no message is shown.
                if (mSingleRefreshLayout != null) {
                    mSingleRefreshLayout.finishRefresh();
                }
            }
        };
        addDisposable(observer);
        // Cases are fetched for projectId; a zero id from a missing extra is sent as is.
        DataRepository.getInstance()
                .fetchProjectCases(projectId)
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Only code 6 reloads; null events and other codes, such as the 5 posted by the create screen,
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getCode() == 6) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Renders each ProjectCase into item_smart_create; its Gson instance is made once and reused
     * for every row's channel JSON.
     */
    private static class SmartDetailAdapter extends BaseQuickAdapter<ProjectCase, BaseViewHolder> {

        private final Gson gson;

        public SmartDetailAdapter() {
            super(R.layout.item_smart_create);
            gson = new GsonBuilder().create();
        }

        @Override
        protected void convert(BaseViewHolder holder, ProjectCase projectCase) {
            bindItem(holder, projectCase);
        }

        /**
         * Each text is set on every bind, blank where the value is missing, so a reused row never
         * shows the previous case's text.
         */
        protected void bindItem(BaseViewHolder holder, ProjectCase projectCase) {
            holder.setText(R.id.item_smart_create_time, projectCase.time == null || TextUtils.isEmpty(projectCase.time) ? "" : projectCase.time);
            // Only a status equal to "open", ignoring case, shows the open label: "OPEN" does,
            // while null, empty or "on" show the close label.
            holder.setText(R.id.item_smart_create_status,
                    (projectCase.status == null || TextUtils.isEmpty(projectCase.status) || !"open".equalsIgnoreCase(projectCase.status)) ? Utils.getApp()
                            .getString(R.string.label_close) : Utils.getApp().getString(R.string.label_open));
            // Weekday text goes through DeviceUtils.formatRepeatDays only when it is present.
            holder.setText(R.id.item_smart_create_repeat, projectCase.weekday == null || TextUtils.isEmpty(projectCase.weekday) ? "" : DeviceUtils.formatRepeatDays(projectCase.weekday));

            // the channel JSON is listed as one "mac | channel title" line per channel
            String channelString = projectCase.deviceChannel;
            // When deviceChannel is empty or parses to no entries, the apply-to text stays blank.
            holder.setText(R.id.item_smart_create_apply_to, "");
            if (channelString != null && !TextUtils.isEmpty(channelString)) {
                // The string is parsed as a JSON array of MacConfig; the anonymous TypeToken
                // subclass keeps the element type, which a plain List.class would lose.
                List<MacConfig> macs = gson.fromJson(channelString, new TypeToken<List<MacConfig>>() {
                }.getType());
                if (macs != null && !macs.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    int macCount = macs.size();
                    // A MacConfig with mac "AA" and two channels titled "Ch1" and "Ch2" adds the
                    // lines "AA | Ch1" and "AA | Ch2"; null entries and entries without channels
                    // add nothing.
                    for (int i = 0; i < macCount; i++) {
                        MacConfig macConfig = macs.get(i);
                        if (macConfig != null) {
                            List<SwitchConfig> switches = macConfig.channelList;
                            if (switches != null && !switches.isEmpty()) {
                                int switchCount = switches.size();
                                for (int k = 0; k < switchCount; k++) {
                                    stringBuilder.append(macConfig.mac).append(" | ").append(switches.get(k).title).append("\n");
                                }
                            }
                        }
                    }
                    // Trimming drops the last newline; when no entry had channels, the builder is
                    // empty and the text stays blank.
                    holder.setText(R.id.item_smart_create_apply_to, stringBuilder.toString().trim());
                }
            }
        }
    }
}
