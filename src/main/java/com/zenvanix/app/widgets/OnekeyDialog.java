/*
 * Shows a dialog that lists SwitchInfo rows with check boxes and has two bulk buttons that report
 * the checked rows to a listener. The constructor stores the list and the listener. onCreateView
 * inflates the layout and binds the four views, then setUiBeforShow styles the buttons, wires the
 * clicks and builds the adapter over the same list. Tapping a row flips isChecked on that
 * SwitchInfo, so the caller's objects carry the checks. All-close sends type 0 and all-open sends
 * type 1, each only when the checked set is non-empty; the close button only dismisses.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvanix.app.R;
import com.zenvanix.app.data.model.SwitchInfo;

import java.util.ArrayList;
import java.util.List;

public class OnekeyDialog extends com.flyco.dialog.widget.base.BaseDialog<OnekeyDialog> {

    @BindView(R.id.onekey_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.onekey_close)
    ImageButton mClose;
    @BindView(R.id.onekey_all_close)
    TextView mAllClose;
    @BindView(R.id.onekey_all_open)
    TextView mAllOpen;

    private OnekeyAdapter adapter;
    /**
     * The constructor stores the caller's list itself. Row taps toggle isChecked on its SwitchInfo
     * objects, and getCheckedSwitches() later scans those same objects.
     */
    private List<SwitchInfo> switches;
    private OnekeyActionListener listener;

    @Override
    public View onCreateView() {
        widthScale(0.65f);
        View inflate = View.inflate(mContext, R.layout.dialog_onekey, null);
        // White background with 5 dp rounded corners; dp2px converts the radius to pixels.
        inflate.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        // Binding here fills the four @BindView fields that setUiBeforShow() dereferences; without
        // it they stay null.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);

        // Pressed-state selectors with 5 dp corners; the two buttons differ only in the last
        // argument.
        mAllClose.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils
                .btnSelector(dp2px(5), Color.WHITE, mContext.getResources()
                        .getColor(R.color.colorDivider), 0));
        mAllOpen.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils
                .btnSelector(dp2px(5), Color.WHITE, mContext.getResources()
                        .getColor(R.color.colorDivider), 1));

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superDismiss();
            }
        });
        mAllClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // superDismiss() runs before the lookup, so the button still reaches it when nothing is
                // checked or no listener is set.
                superDismiss();
                // Read after dismissal; the checked set comes from the switches models, not from
                // the row views.
                List<SwitchInfo> checkedItems = getCheckedSwitches();
                if (checkedItems == null || checkedItems.isEmpty()) {
                    return;
                }
                if (listener != null) {
                    // Type 0 marks the all-close action, as the listener's documentation lists.
                    listener.onAction(0, checkedItems);
                }
            }
        });
        mAllOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superDismiss();
                List<SwitchInfo> checkedItems = getCheckedSwitches();
                if (checkedItems == null || checkedItems.isEmpty()) {
                    return;
                }
                if (listener != null) {
                    listener.onAction(1, checkedItems);
                }
            }
        });

        // switches is read once here. The rows show whatever list it holds when setUiBeforShow() runs.
        adapter = new OnekeyAdapter(switches);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_single_check_content) {
                    // OnekeyDialog.this is needed because this callback's own adapter parameter
                    // shadows the field.
                    SwitchInfo item = OnekeyDialog.this.adapter.getItem(position);
                    // Flipping the model and redrawing every row keeps the box and isChecked in
                    // step, because bindItem reapplies isChecked on each rebind.
                    item.isChecked = !item.isChecked;
                    OnekeyDialog.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a new list of the checked entries in their original order. Null or empty switches
     * gives an empty list, never null. Example: three switches checked true, false, true yield the
     * first and the third.
     */
    private List<SwitchInfo> getCheckedSwitches() {
        List<SwitchInfo> switchInfos = new ArrayList<>();
        if (switches == null || switches.isEmpty()) {
            return switchInfos;
        }
        int totalSize = switches.size();
        for (int i = 0; i < totalSize; i++) {
            if (switches.get(i).isChecked) {
                switchInfos.add(switches.get(i));
            }
        }
        return switchInfos;
    }

    /**
     * Binds each SwitchInfo to item_single_check, using title as the check view's text and
     * isChecked as its state.
     */
    private class OnekeyAdapter extends BaseQuickAdapter<SwitchInfo, BaseViewHolder> {

        public OnekeyAdapter(@Nullable List<SwitchInfo> data) {
            super(R.layout.item_single_check, data);
            // Registered before any row is created, so every row's check reaches the listener.
            addChildClickViewIds(R.id.item_single_check_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, SwitchInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, SwitchInfo item) {
            helper.setText(R.id.item_single_check_content, item.title);
            // The generic call casts the view to CompoundButton, so the layout's check view must
            // be one, or the cast throws ClassCastException.
            helper.<android.widget.CompoundButton>getView(R.id.item_single_check_content).setChecked(item.isChecked);
            // Without this registration the child click listener in setUiBeforShow() never fires, and rows
            // cannot be toggled.
            addChildClickViewIds(R.id.item_single_check_content);
        }
    }

    /**
     * Only stores the list and the listener; the views exist only after onCreateView runs.
     */
    public OnekeyDialog(Context context, List<SwitchInfo> switches, OnekeyActionListener listener) {
        super(context);
        this.switches = switches;
        this.listener = listener;
    }

    /**
     * Called after the dialog is dismissed, and never with an empty list.
     */
    public interface OnekeyActionListener {

        /**
         * 全关：type = 0
         * 全开：type = 1
         */
        void onAction(int actionType, List<SwitchInfo> switches);
    }
}
