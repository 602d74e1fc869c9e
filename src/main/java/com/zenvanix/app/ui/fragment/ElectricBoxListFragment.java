/*
 * Lists the bound electric boxes held in ServerInfoCache. Tapping a box opens its detail page, and
 * a long-press followed by a confirming dialog unbinds it. lazyLoad rebuilds the rows from the
 * cache and runs again whenever an EventCenter event with code 3 arrives on the main thread. A
 * confirmed delete sends the box's mac to DataRepository.unbindElectricBox, and only the server's
 * success response removes the box from both the cache and the adapter; a failure shows the server
 * message as a toast. Pull-to-refresh and load-more are switched off, so the cache, events and
 * deletes are the only sources of change.
 */
package com.zenvanix.app.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.JsonObject;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.DeviceUtils;
import com.zenvanix.app.utils.ServerInfoCache;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/electric_box_list")
public class ElectricBoxListFragment extends AFragment {

    @BindView(R.id.single_list)
    RecyclerView mSingleList;
    @BindView(R.id.single_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private ElectricBoxAdapter electricBoxAdapter;

    /**
     * Created on the first long-press and reused afterwards; its buttons and listeners are set
     * again on every press.
     */
    private NormalDialog deleteDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_electric_box_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void initView() {
        electricBoxAdapter = new ElectricBoxAdapter();
        // Shown by the adapter while it has no rows.
        electricBoxAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        electricBoxAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (electricBoxAdapter.getItem(position) != null)
            {
                // Only the look and content text are set once, since they do not depend on which
                // row was pressed.
                if (deleteDialog == null) {
                    deleteDialog = new NormalDialog(getActivity());
                    deleteDialog.widthScale(0.75f)
                            .style(NormalDialog.STYLE_TWO)
                            .title(getString(R.string.title_tips))
                            .titleTextColor(getResources().getColor(R.color.colorPrimary))
                            .titleTextSize(18.0f)
                            .content(getString(R.string.tips_delete_content))
                            .contentTextSize(15.0f);
                }
                // Button listeners are replaced on each press so the confirm handler closes over
                // this press's position instead of an earlier one.
                deleteDialog.btnNum(2)
                .btnText(new String[]{getString(R.string.button_cancel), getString(R.string.button_confirm)})
                .btnTextColor(new int[]{getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)})
                .setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }

                        final ServerInfo box = electricBoxAdapter.getItem(position);
                        BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>(){

                            @Override
                            protected void onFailure(String message) {
                                // Nothing changes in the list or the cache on failure; only the
                                // message is shown.
                                ToastUtils.showShort(message);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                // The list changes only after the server responds. The box pressed
                                // goes, wherever a reload or another delete has moved its row.
                                ServerInfoCache.getInstance().removeServerInfo(box.mac);
                                electricBoxAdapter.remove(box);
                            }
                        };
                        addDisposable(observer);

                        // The request body is a JSON object with a single "mac" property holding
                        // the pressed row's mac.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("mac", electricBoxAdapter.getItem(position).mac);
                        DataRepository.getInstance().unbindElectricBox(jsonObject.toString())
                                .compose(RxSchedulers.<BaseResponse>getComputationTransformer())
                                .subscribe(observer);
                    }
                }});

                // A dialog still open from an earlier press is closed first, so show() starts from
                // a hidden state.
                if (deleteDialog != null) {
                    if (deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                }

                deleteDialog.show();
            }
            // Returning true marks the long-press as handled, even when the row is null and no
            // dialog opens.
            return true;
            }
        });
        electricBoxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (electricBoxAdapter.getItem(position) == null) {
                    return;
                }

                // The detail page receives the whole ServerInfo as a Parcelable under
                // "ELECTRIC_BOX".
                ARouter.getInstance()
                        .build("/ui/electric_box_detail")
                        .withParcelable("ELECTRIC_BOX", electricBoxAdapter.getItem(position))
                        .navigation();
            }
        });

        mSingleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSingleList.setAdapter(electricBoxAdapter);

        // Both gestures are off, so the list changes only through lazyLoad and confirmed deletes.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void lazyLoad() {
        Map<String, ServerInfo> mapServers = ServerInfoCache.getInstance().getServerInfos();
        if (mapServers == null || mapServers.isEmpty()) {
            return;
        }

        // getData().clear() empties the backing list directly. notifyDataSetChanged is needed so
        // the RecyclerView drops positions that no longer exist before rows are added back.
        electricBoxAdapter.getData().clear();
        electricBoxAdapter.notifyDataSetChanged();
        // Rows appear in the key iteration order of the cache's map.
        for (String mac : mapServers.keySet()) {
            ServerInfo serverInfo = mapServers.get(mac);
            // Null entries and entries without a mac are skipped, and of the rest only those with
            // isBind equal to ServerInfo.YES are listed. With box A bound and box B unbound, only
            // A appears.
            if (serverInfo == null || serverInfo.mac == null || TextUtils.isEmpty(serverInfo.mac)) {
                continue;
            }

            if (serverInfo.isBind == ServerInfo.YES) {
                electricBoxAdapter.addData(serverInfo);
            }
        }
    }

    /**
     * Delivered on the main thread, so lazyLoad changes the adapter on the UI thread. Only code 3
     * triggers a reload; any other code and a null event do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter center) {
        if (center != null) {
            switch (center.getCode()) {
                case 3:
                    lazyLoad();
                    break;
                default:
                    break;
            }
        }
    }

    private class ElectricBoxAdapter extends BaseQuickAdapter<ServerInfo, BaseViewHolder> {

        public ElectricBoxAdapter() {
            super(R.layout.item_electric_box);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServerInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ServerInfo item) {
            // The name falls back to hardware when it is null or empty, so an unnamed box shows
            // its hardware string.
            helper.setText(R.id.item_electric_box_name, item.name == null || TextUtils.isEmpty(item.name) ? item.hardware : item.name);
            helper.setText(R.id.item_electric_box_mac, item.mac);
            // The status text is derived by DeviceUtils from the whole ServerInfo, not from one
            // field.
            helper.setText(R.id.item_electric_box_status, DeviceUtils.getOnlineStatusText(item));
        }

    }
}
