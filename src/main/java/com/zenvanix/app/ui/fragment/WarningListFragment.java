/*
 * Shows the full warning log as a plain list with no device filter. lazyLoad fetches the whole
 * list once per call and replaces the adapter's rows with the reply, while initView only sets up
 * the list and turns off both refresh gestures. Each row formats the entry's datetime into a date
 * line and a time line, and joins the entry's name and device name.
 */
package com.zenvanix.app.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.uikit.decoration.DividerDecoration;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.LogInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/ui/warning_list")
public class WarningListFragment extends AFragment {

    //列表
    @BindView(R.id.single_list)
    RecyclerView mSingleList;
    //下拉刷新
    @BindView(R.id.single_refresh_layout)
    SmartRefreshLayout mSingleRefreshLayout;

    private WarningListAdapter warningAdapter;

    @Override
    protected void initView() {
        warningAdapter = new WarningListAdapter();
        // The empty view shows whenever the adapter holds no rows, which includes a null reply.
        warningAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        warningAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mSingleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSingleList.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getContext(), R.color.colorDivider)));
        mSingleList.setAdapter(warningAdapter);
        mSingleList.setItemAnimator(null);

        // With pull-to-refresh and load-more both off, the list changes only when lazyLoad runs.
        mSingleRefreshLayout.setEnableLoadMore(false);
        mSingleRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void lazyLoad() {
        // Each call makes a new observer and fetches the whole warning list, with no paging or
        // device filter.
        BaseObserver observer = new BaseObserver<List<LogInfo>>() {
            @Override
            public void onNext(List<LogInfo> data) {
                onSuccess(data);
            }

            @Override
            protected void onFailure(String err) {
                // A failure keeps the rows already shown and only displays the message.
                ToastUtils.showShort(err);
            }

            public void onSuccess(List<LogInfo> data) {
                // setNewData replaces every row at once; a null list leaves the adapter empty.
                warningAdapter.setNewData(data);
            }
        };
        addDisposable(observer);
        DataRepository.getInstance()
                .fetchWarningList()
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warning_list;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    /**
     * Binds LogInfo entries to the home warning row layout.
     */
    private class WarningListAdapter extends BaseQuickAdapter<LogInfo, BaseViewHolder> {

        /**
         * The formats are built once per adapter with the default locale at that time and are
         * shared by every row.
         */
        private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        /**
         * One builder is reused for every row and emptied at the start of each bind, so no text
         * carries over between rows.
         */
        private final StringBuilder textBuilder = new StringBuilder();

        public WarningListAdapter() {
            super(R.layout.item_home_warning);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogInfo item) {
            bindWarning(helper, item);
        }

        protected void bindWarning(BaseViewHolder helper, LogInfo logInfo) {
            // Rows without a datetime show an empty date-time view.
            if (logInfo.datetime != null && !TextUtils.isEmpty(logInfo.datetime)) {
                // Parses the datetime string with a zero offset, so the date is the parsed time
                // unchanged.
                Date date = TimeUtils.getDate(logInfo.datetime, 0L, TimeConstants.SEC);
                // Formats the same date twice, as yyyy-MM-dd and as HH:mm, joined by a newline so
                // the view shows the date above the time.
                helper.setText(R.id.item_home_warning_date_time, TimeUtils.getString(date, dateFormat, 0L, TimeConstants.SEC) + "\n" + TimeUtils.getString(date, timeFormat, 0L, TimeConstants.SEC));
            } else {
                helper.setText(R.id.item_home_warning_date_time, "");
            }
            helper.setText(R.id.item_home_warning_content, logInfo.info != null && !TextUtils.isEmpty(logInfo.info) ? logInfo.info : "");
            // Empties the builder left over from the previous row.
            textBuilder.delete(0, textBuilder.length());
            textBuilder.append(logInfo.name != null && !TextUtils.isEmpty(logInfo.name) ? logInfo.name : "");
            textBuilder.append(" ");
            textBuilder.append(logInfo.deviceName != null && !TextUtils.isEmpty(logInfo.deviceName) ? logInfo.deviceName : "");
            // For example, a name with an empty deviceName builds "name ", which trim turns into
            // "name"; if both are empty, the view is blank.
            helper.setText(R.id.item_home_warning_name, textBuilder.toString().trim());
        }
    }
}
