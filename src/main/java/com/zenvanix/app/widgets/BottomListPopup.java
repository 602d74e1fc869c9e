/*
 * Shows a titled bottom-sheet list of strings with a cancel button, built on XPopup's
 * BottomPopupView. Callers set title, items, highlight and listener through the chained setters
 * before showing it. initPopupContent binds the views through ButterKnife, then onCreate fills the
 * title and builds the adapter from that stored state. A row tap dismisses the popup, may move the
 * highlight, and reports the index and text to the listener; detaching releases the bindings.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.uikit.decoration.DividerDecoration;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.zenvanix.app.R;

import java.util.Arrays;
import java.util.List;

public class BottomListPopup extends BottomPopupView {

    @BindView(R.id.dialog_bottom_title)
    TextView mDialogBottomTitle;

    @BindView(R.id.dialog_bottom_list)
    RecyclerView mDialogBottomList;

    private BottomListPopup.BottomListAdapter adapter;

    private OnSelectListener listener;

    /**
     * The value -1 means no row is highlighted and taps leave the highlight alone; any other value
     * is compared with each row's adapter position when that row is bound.
     */
    private int selectedIndex = -1;

    private List<String> items;

    private String title;

    public BottomListPopup(@NonNull Context context) {
        super(context);
    }

    private Unbinder unbinder;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_list;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The content view exists only after super.initPopupContent(), so binding must come after
        // it; the stored Unbinder is released in onDetachedFromWindow.
        unbinder = ButterKnife.bind(this, getPopupContentView());
    }

    @Override
    protected void onCreate() {
        // Runs after the views are bound, so setData must be called before the popup is first
        // shown; a null or empty title shows as an empty string.
        mDialogBottomTitle.setText(title != null
                && !TextUtils.isEmpty(title) ? title : "");

        adapter = new BottomListPopup.BottomListAdapter(items);
        mDialogBottomList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDialogBottomList.addItemDecoration(new DividerDecoration(
                getContext(),
                RecyclerView.VERTICAL,
                1,
                getResources().getColor(R.color.colorDivider)
        ));
        mDialogBottomList.setHasFixedSize(true);
        mDialogBottomList.setAdapter(adapter);
        // Example: items A and B with selectedIndex 0; a tap on row 1 sets selectedIndex to 1,
        // redraws the rows and reports (1, "B"). An index outside items, or no items, reports null
        // text.
        adapter.setOnItemClickListener((qAdapter, view, i) -> {
            BottomListPopup.this.dismiss();
            // Selection is only tracked once an initial index has been set
            if (selectedIndex != -1) {
                BottomListPopup.this.selectedIndex = i;
                qAdapter.notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onSelect(i,
                        items != null && !items.isEmpty() && i < items.size() ? items.get(i) : null);
            }
        });
    }

    @OnClick(R.id.dialog_bottom_cancel)
    void cancel() {
        BottomListPopup.this.dismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a later detach does not unbind twice, which the binding rejects with
            // an IllegalStateException.
            unbinder = null;
        }
    }

    public BottomListPopup setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomListPopup setData(String title, String[] data) {
        this.title = title;
        // Arrays.asList wraps the array without copying it, so later writes to data show up in the
        // list. A null array throws here. The adapter built in onCreate() keeps whichever list items
        // holds at that moment.
        this.items = Arrays.asList(data);
        return this;
    }

    public BottomListPopup setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Before onCreate() has created the adapter, only the index is stored, and rows read it when they
        // are first bound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    private class BottomListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BottomListAdapter(@Nullable List<String> data) {
            super(R.layout.item_bottom_list, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            bindItem(holder, item);
        }

        protected void bindItem(BaseViewHolder holder, String item) {
            holder.setText(R.id.item_bottom_list_content, item);
            // The row whose position equals selectedIndex gets the primary button color and every
            // other row is white, so the -1 default highlights no row.
            holder.setTextColor(R.id.item_bottom_list_content, holder.getAdapterPosition() == selectedIndex
                    ? ContextCompat.getColor(BottomListPopup.this.getContext(), R.color.colorButtonPrimary)
                    : ContextCompat.getColor(BottomListPopup.this.getContext(), R.color.white));
        }
    }
}
