/*
 * Shows and edits the list of buy-price items passed in under "REQ". Each row shows "start ~ end"
 * and the price. A row's delete button asks for confirmation before removing that row, and the
 * title bar's add button opens the add screen, whose returned item is appended. Save returns
 * buyPriceItems under "RESULT" with RESULT_OK, but only when the list is non-empty. initView must
 * run before initData, because initData hands the list to the adapter built there.
 */
package com.zenvanix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.model.StationInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

@Route(path = "/ui/buy_price")
public class BuyPriceListActivity extends AActivity {

    @BindView(R.id.buy_price_list)
    RecyclerView mBuyPriceList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set from the intent by the ARouter injector, and may still be null when initData runs.
     */
    @Autowired(name = "REQ")
    public ArrayList<StationInfo.BuyPriceItem> buyPriceItems;

    private BuyPriceItemAdapter adapter;
    /**
     * Built on the first delete tap and reused afterwards; its buttons are rebound on every tap,
     * so confirm removes the row tapped last.
     */
    private NormalDialog deleteDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_price_list;
    }

    @Override
    protected void initData() {
        // A missing "REQ" extra becomes an empty list, so neither save nor the adapter sees null.
        if (buyPriceItems == null) {
            buyPriceItems = new ArrayList<>();
        }
        // Depends on initView having already created the adapter; otherwise adapter is null here.
        adapter.setNewData(buyPriceItems);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).
                statusBarColor(R.color.colorPrimary).
                fitsSystemWindows(true).
                navigationBarEnable(false).
                init();
        setTitle(R.string.label_station_detail_buy_price);
        // Request code 100 matches onActivityResult, which appends the returned item.
        titleBar.setRightImageButton(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().
                        build("/ui/buy_price_add").
                        navigation(BuyPriceListActivity.this, 100);
            }
        });

        adapter = new BuyPriceItemAdapter();
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is fetched through the activity's typed adapter rather than the raw
                // callback parameter; a null item at that position is ignored.
                StationInfo.BuyPriceItem item = BuyPriceListActivity.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (deleteDialog == null) {
                    deleteDialog = new NormalDialog(BuyPriceListActivity.this);
                    deleteDialog.widthScale(0.75f).
                            style(1).
                            title(getString(R.string.title_tips)).
                            titleTextColor(getResources().getColor(R.color.colorPrimary)).
                            titleTextSize(18).
                            content(getString(R.string.tips_delete_content)).
                            contentTextSize(15);
                }

                // The buttons run cancel then confirm: the first listener only dismisses the
                // dialog, while the second dismisses it and removes the captured position from the
                // adapter.
                deleteDialog.btnNum(2).
                        btnText(new String[]{getString(R.string.button_cancel), getString(R.string.button_confirm)}).
                        btnTextColor(new int[]{getResources().getColor(R.color.colorGray), getResources().getColor(R.color.colorPrimary)}).
                        setOnBtnClickL(new OnBtnClickL() {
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

                                /**
                                 * 删除
                                 */
                                BuyPriceListActivity.this.adapter.remove(position);
                            }
                        });
                // Dismissing a dialog that is still open before showing it again restarts it with
                // the new button actions.
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
                deleteDialog.show();
            }
        });
        mBuyPriceList.setLayoutManager(new LinearLayoutManager(this));
        mBuyPriceList.setAdapter(adapter);
        // Refresh and load-more are both turned off, so the layout only hosts the list.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    @OnClick(R.id.buy_price_list_save)
    public void onViewClicked() {
        // An empty list is rejected with a toast; otherwise the list goes back with RESULT_OK and
        // the screen closes.
        if (!buyPriceItems.isEmpty()) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("RESULT", buyPriceItems);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showShort(R.string.tips_content_must_not_be_null);
        }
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

        // The add screen's item is read as a Parcelable and appended only for request code 100; a
        // null item or a null adapter is skipped.
        StationInfo.BuyPriceItem item = data.getParcelableExtra("RESULT");
        if (requestCode == 100 && item != null) {
            if (adapter != null) {
                adapter.addData(item);
            }
        }
    }

    /**
     * 适配器
     */
    private static class BuyPriceItemAdapter extends BaseQuickAdapter<StationInfo.BuyPriceItem, BaseViewHolder> {

        /**
         * Rows are inflated from item_buy_price_list, and their delete clicks reach the item-child
         * listener set in initView.
         */
        public BuyPriceItemAdapter() {
            super(R.layout.item_buy_price_list);
            // Registered before any row is created, so every row's delete button reaches the
            // item-child listener.
            addChildClickViewIds(R.id.item_buy_price_list_delete);
        }

        @Override
        protected void convert(BaseViewHolder helper, StationInfo.BuyPriceItem item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, StationInfo.BuyPriceItem item) {
            // Shows the band as "start ~ end", such as "9:00 ~ 14:00", with the price string
            // beside it.
            helper.setText(R.id.item_buy_price_list_date, item.startTime + " ~ " + item.endTime);
            helper.setText(R.id.item_buy_price_list_price, item.price);
            addChildClickViewIds(R.id.item_buy_price_list_delete);
        }
    }
}
