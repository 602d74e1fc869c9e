/*
 * Stand-in for FlycoDialog's ActionSheetDialog (not served here), under the obfuscated names the
 * callers use: a sheet at the bottom of the screen listing the items, with an optional title
 * above them and a cancel button below. Pressing an item calls the item listener with its
 * position; cancel closes the sheet.
 */
package com.flyco.dialog.d;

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

import com.flyco.dialog.d.a.a;

public class a_2 extends a<a_2> {

	private final String[] items;
	private boolean titleShow = true;
	private int titleBgColor = 0xFFDDDDDD;
	private int titleTextColor = 0xFF8F8F8F;
	private int lvBgColor = 0xFFDDDDDD;
	private int dividerColor = 0xFFD7D7D9;
	private int itemPressColor = 0xFFCCCCCC;
	private com.flyco.dialog.b.b itemListener;

	private TextView titleView;
	private ListView listView;

	/** animateView is the view the real sheet animates while it shows; nothing is animated here. */
	public a_2(Context context, String[] items, View animateView) {
		super(context);
		this.items = items;
		getWindow().setGravity(Gravity.BOTTOM);
	}

	/** isTitleShow */
	public a_2 a(boolean show) {
		this.titleShow = show;
		return this;
	}

	/** titleBgColor */
	public a_2 a(int color) {
		this.titleBgColor = color;
		return this;
	}

	/** titleTextColor */
	public a_2 b(int color) {
		this.titleTextColor = color;
		return this;
	}

	/** lvBgColor (background of the item list) */
	public a_2 c(int color) {
		this.lvBgColor = color;
		return this;
	}

	/** dividerColor (line between items) */
	public a_2 d(int color) {
		this.dividerColor = color;
		return this;
	}

	/** itemPressColor */
	public a_2 e(int color) {
		this.itemPressColor = color;
		return this;
	}

	/** setOnOperItemClickL */
	public a_2 a(com.flyco.dialog.b.b listener) {
		this.itemListener = listener;
		return this;
	}

	@Override
	public View a() {
		LinearLayout root = new LinearLayout(b_3);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(b(10f), b(10f), b(10f), b(10f));

		titleView = new TextView(b_3);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		titleView.setPadding(0, b(12f), 0, b(12f));
		root.addView(titleView);

		listView = new ListView(b_3);
		listView.setAdapter(new ArrayAdapter<String>(b_3, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				item.setGravity(Gravity.CENTER);
				item.setTextColor(0xFF303030);
				return item;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemListener != null) {
					itemListener.a(parent, view, position, id);
				}
			}
		});
		root.addView(listView);

		TextView cancel = new TextView(b_3);
		cancel.setText(android.R.string.cancel);
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
		cancel.setTextColor(0xFF303030);
		cancel.setPadding(0, b(12f), 0, b(12f));
		cancel.setBackgroundDrawable(com.flyco.dialog.c.a.a(b(5f), Color.WHITE, 0xFFE3E3E3, -1));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = b(8f);
		root.addView(cancel, lp);
		return root;
	}

	@Override
	public void b() {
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
