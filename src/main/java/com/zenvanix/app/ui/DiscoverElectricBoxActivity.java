/*
 * Lists the devices in the server info cache that have a MAC address and are locally online, and
 * returns the one the user taps to the caller as the activity result. initView sets up the list
 * and its click handling, and initData fills the list from the cache. An event-bus event with code
 * 3 reruns initData, so the list follows changes to the cache.
 */
package com.zenvanix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.ServerInfoCache;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/device_discovery")
public class DiscoverElectricBoxActivity extends AActivity {

    /**
     * Filled by the matching view-binding class with the RecyclerView whose id is
     * R.id.single_list.
     */
    @BindView(R.id.single_list)
    RecyclerView mSingleList;
    private DeviceListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_box_discover;
    }

    @Override
    protected boolean useEventBus() {
        // Returns true so that onEvent can receive the code 3 refresh events.
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        this.setTitle(R.string.title_device_discover);

        adapter = new DeviceListAdapter(R.layout.item_device_list);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        // BaseQuickAdapter shows this empty view while it holds no items, for example when no
        // cached device is online.
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position with no item is ignored. Otherwise the chosen ServerInfo is returned
                // as a Parcelable under the "RESULT" key with RESULT_OK, and the screen closes.
                if (DiscoverElectricBoxActivity.this.adapter.getItem(position) == null) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("RESULT", DiscoverElectricBoxActivity.this.adapter.getItem(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mSingleList.setLayoutManager(new LinearLayoutManager(this));
        mSingleList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, ServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfos();
        // A missing or empty cache returns before the clear below, so the list keeps whatever it
        // showed before.
        if (serverInfos == null || serverInfos.isEmpty()) {
            return;
        }
        // Clearing first stops a reload from duplicating rows. notifyDataSetChanged redraws the
        // now-empty list before addData appends each match.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        for (String key : serverInfos.keySet()) {
            ServerInfo serverInfo = serverInfos.get(key);
            // Entries without a MAC are skipped, and so are entries whose isLocalOnline is not
            // ServerInfo.YES. For example, three cached boxes with one of them offline give two
            // rows.
            if (serverInfo == null || serverInfo.mac == null || TextUtils.isEmpty(serverInfo.mac)) {
                continue;
            }
            if (serverInfo.isLocalOnline != ServerInfo.YES) {
                continue;
            }
            adapter.addData(serverInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event == null) {
            return;
        }
        // Code 3 reloads the list from the cache; this screen ignores all other codes.
        if (event.getCode() == 3) {
            initData();
        }
    }

    /**
     * Binds each ServerInfo into item_device_list. The MAC goes into one text view, and the ip and
     * port, joined with a colon, go into the other.
     */
    private static class DeviceListAdapter extends BaseQuickAdapter<ServerInfo, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, ServerInfo item) {
            bindDevice(helper, item);
        }

        public DeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindDevice(BaseViewHolder helper, ServerInfo info) {
            helper.setText(R.id.item_device_list_mac, info.mac);
            helper.setText(R.id.item_device_list_ip_port, info.ip + ":" + info.port);
        }
    }
}
