/*
 * Stand-in for FlycoDialog's ActionSheetDialog (not served here): a sheet at the bottom of the
 * screen listing the items, with an optional title above them and a cancel button below. Pressing
 * an item calls the item listener with its position; cancel closes the sheet.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {

	private final String[] items;
	private boolean titleShow = true;
	private int titleBgColor = 0xFFDDDDDD;
	private int titleTextColor = 0xFF8F8F8F;
	private int lvBgColor = 0xFFDDDDDD;
	private int dividerColor = 0xFFD7D7D9;
	private int itemPressColor = 0xFFCCCCCC;
	private OnOperItemClickL itemListener;

	private TextView titleView;
	private ListView listView;

	/** animateView is the view the real sheet animates while it shows; nothing is animated here. */
	public ActionSheetDialog(Context context, String[] items, View animateView) {
		super(context);
		this.items = items;
		getWindow().setGravity(Gravity.BOTTOM);
	}

	public ActionSheetDialog isTitleShow(boolean show) {
		this.titleShow = show;
		return this;
	}

	public ActionSheetDialog titleBgColor(int color) {
		this.titleBgColor = color;
		return this;
	}

	public ActionSheetDialog titleTextColor(int color) {
		this.titleTextColor = color;
		return this;
	}

	/** Background of the item list. */
	public ActionSheetDialog lvBgColor(int color) {
		this.lvBgColor = color;
		return this;
	}

	/** Line between items. */
	public ActionSheetDialog dividerColor(int color) {
		this.dividerColor = color;
		return this;
	}

	public ActionSheetDialog itemPressColor(int color) {
		this.itemPressColor = color;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL listener) {
		this.itemListener = listener;
	}

	@Override
	public View onCreateView() {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(dp2px(10f), dp2px(10f), dp2px(10f), dp2px(10f));

		// This stub has no way to set the title text, so the title shows empty unless
		// isTitleShow(false) hides it; the real sheet has title(String) and shows a default title
		// text.
		titleView = new TextView(mContext);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		titleView.setPadding(0, dp2px(12f), 0, dp2px(12f));
		root.addView(titleView);

		listView = new ListView(mContext);
		listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				item.setGravity(Gravity.CENTER);
				// Item text colour is fixed here, whereas the real sheet lets the caller set it
				// with itemTextColor.
				item.setTextColor(0xFF303030);
				return item;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemListener != null) {
					itemListener.onOperItemClick(parent, view, position, id);
				}
			}
		});
		root.addView(listView);

		TextView cancel = new TextView(mContext);
		// The cancel text comes from the platform's localized string and can't be changed here;
		// the real sheet has its own default text and a cancelText setter.
		cancel.setText(android.R.string.cancel);
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
		cancel.setTextColor(0xFF303030);
		cancel.setPadding(0, dp2px(12f), 0, dp2px(12f));
		cancel.setBackgroundDrawable(CornerUtils.btnSelector(dp2px(5f), Color.WHITE, 0xFFE3E3E3, -1));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp2px(8f);
		root.addView(cancel, lp);
		return root;
	}

	@Override
	public void setUiBeforShow() {
		titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
		titleView.setTextColor(titleTextColor);
		titleView.setBackgroundColor(titleBgColor);
		listView.setBackgroundColor(lvBgColor);
		listView.setDivider(new ColorDrawable(dividerColor));
		listView.setDividerHeight(1);
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
		listView.setSelector(selector);
	}
}
