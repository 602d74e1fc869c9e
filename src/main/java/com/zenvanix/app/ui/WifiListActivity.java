/*
 * Shows the Wi-Fi names from an injected WifiInfo as a tappable list and returns the tapped name
 * to the caller as an activity result. initView builds the adapter, its click handler and the
 * RecyclerView. initData then fills that adapter from wifiInfo.data, so initView must run first or
 * wifiAdapter is still null. Tapping a row puts that row's wifi string under the "WIFI" extra,
 * sets RESULT_OK and finishes the activity.
 */
package com.zenvanix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.uikit.decoration.DividerDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.WifiInfo;

import java.util.List;

@Route(path = "/ui/wifi_list")
public class WifiListActivity extends AActivity {

    /**
     * Public because the injector in the same package assigns it directly from the "ELECTRIC_BOX"
     * extra.
     */
    @Autowired(name = "ELECTRIC_BOX")
    public ServerInfo electricBox;
    /**
     * Source of the list rows; when it is null, initData adds nothing.
     */
    @Autowired(name = "WIFI_INFO")
    public WifiInfo wifiInfo;

    @BindView(R.id.single_list)
    RecyclerView mSingleList;

    private WifiListAdapter wifiAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_list;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        setTitle(R.string.title_wifi_list);

        wifiAdapter = new WifiListAdapter();
        wifiAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WifiInfo.DataBean bean = wifiAdapter.getItem(position);
                // A null row ends the tap without setting a result or finishing.
                if (bean == null) {
                    return;
                }

                // The result carries only the selected name; the caller reads it from the "WIFI"
                // extra after RESULT_OK.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("WIFI", bean.wifi);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
        mSingleList.setAdapter(wifiAdapter);
        mSingleList.setLayoutManager(new LinearLayoutManager(this));
        mSingleList.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL,
                1, getResources().getColor(R.color.colorDivider)));
    }

    @Override
    protected void initData() {
        if (wifiInfo == null) {
            return;
        }

        List<WifiInfo.DataBean> infoList = wifiInfo.data;
        // Null or empty data leaves the adapter with no rows.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        int size = infoList.size();
        for (int i = 0; i < size; ++i) {
            WifiInfo.DataBean bean = infoList.get(i);
            // Rows with a null or empty name are dropped. With names "home", "" and null, only
            // "home" is shown and can be returned.
            if (bean.wifi == null || TextUtils.isEmpty(bean.wifi)) {
                continue;
            }

            // addData appends one row at a time, so rows keep the order of wifiInfo.data.
            wifiAdapter.addData(bean);
        }
    }

    /**
     * Static, so it holds no reference to the activity. Each row binds the item's wifi string into
     * the single text view of item_single_text.
     */
    private static class WifiListAdapter extends BaseQuickAdapter<WifiInfo.DataBean, BaseViewHolder> {

        WifiListAdapter() {
            super(R.layout.item_single_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, WifiInfo.DataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, WifiInfo.DataBean item) {
            helper.setText(R.id.item_single_text_content, item.wifi);
        }
    }
}
