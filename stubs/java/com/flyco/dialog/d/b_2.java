/*
 * Stand-in for FlycoDialog's NormalDialog (not served here), under the obfuscated names the
 * callers use: a title, a message and one to three buttons in a row. Each button shows its text
 * in its colour and, when pressed, calls its listener (or closes the dialog if it has none).
 * Style 1 (STYLE_TWO) centres title and message; style 0 aligns them left.
 */
package com.flyco.dialog.d;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.d.a.a;

public class b_2 extends a<b_2> {

	private static final int PRESS_COLOR = 0xFFE3E3E3;
	private static final int DIVIDER_COLOR = 0xFFDCDCDC;

	private int style;
	private String title;
	private int titleTextColor = 0xFF000000;
	private float titleTextSize = 17f;
	private String content;
	private int contentTextColor = 0xFF383838;
	private float contentTextSize = 14f;
	private int btnNum = 2;
	private String[] btnTexts = new String[0];
	private int[] btnTextColors = new int[0];
	private com.flyco.dialog.b.a[] btnListeners = new com.flyco.dialog.b.a[0];

	private TextView titleView;
	private TextView contentView;
	private LinearLayout buttonRow;

	public b_2(Context context) {
		super(context);
	}

	/** style (0 = STYLE_ONE, 1 = STYLE_TWO). */
	public b_2 a(int style) {
		this.style = style;
		return this;
	}

	/** title */
	public b_2 a(String title) {
		this.title = title;
		return this;
	}

	/** titleTextColor */
	public b_2 b(int color) {
		this.titleTextColor = color;
		return this;
	}

	/** titleTextSize (sp) */
	public b_2 c(float size) {
		this.titleTextSize = size;
		return this;
	}

	/**
	 * contentTextColor; but a value with no colour bits in its alpha byte (a colour that could not
	 * be seen) is a whole-number titleTextSize in sp, as in {@code c(18)}.
	 */
	public b_2 c(int value) {
		if (value > 0 && value <= 0xFFFFFF) {
			return c((float) value);
		}
		this.contentTextColor = value;
		return this;
	}

	/** content */
	public b_2 b(String content) {
		this.content = content;
		return this;
	}

	/** contentTextSize (sp) */
	public b_2 d(float size) {
		this.contentTextSize = size;
		return this;
	}

	/**
	 * btnNum (1 to 3); any other value is a whole-number contentTextSize in sp, as in
	 * {@code d(15)}.
	 */
	public b_2 d(int value) {
		if (value < 1 || value > 3) {
			return d((float) value);
		}
		this.btnNum = value;
		return this;
	}

	/** btnText, left to right */
	public b_2 a(String... texts) {
		this.btnTexts = texts;
		return this;
	}

	/** btnTextColor, left to right */
	public b_2 a(int... colors) {
		this.btnTextColors = colors;
		return this;
	}

	/** setOnBtnClickL, left to right */
	public b_2 a(com.flyco.dialog.b.a... listeners) {
		this.btnListeners = listeners;
		return this;
	}

	@Override
	public View a() {
		LinearLayout root = new LinearLayout(b_3);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(com.flyco.dialog.c.a.a(Color.WHITE, b(5f)));

		titleView = new TextView(b_3);
		titleView.setPadding(b(20f), b(15f), b(20f), b(5f));
		root.addView(titleView);

		contentView = new TextView(b_3);
		contentView.setPadding(b(20f), b(10f), b(20f), b(20f));
		root.addView(contentView);

		View line = new View(b_3);
		line.setBackgroundColor(DIVIDER_COLOR);
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		buttonRow = new LinearLayout(b_3);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, b(45f)));
		return root;
	}

	@Override
	public void b() {
		int gravity = style == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		titleView.setText(title);
		titleView.setTextColor(titleTextColor);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
		titleView.setGravity(gravity);
		contentView.setText(content);
		contentView.setTextColor(contentTextColor);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
		contentView.setGravity(gravity);

		buttonRow.removeAllViews();
		for (int i = 0; i < btnNum; i++) {
			if (i > 0) {
				View line = new View(b_3);
				line.setBackgroundColor(DIVIDER_COLOR);
				buttonRow.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			TextView button = new TextView(b_3);
			button.setGravity(Gravity.CENTER);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			button.setText(i < btnTexts.length ? btnTexts[i] : "");
			button.setTextColor(i < btnTextColors.length ? btnTextColors[i] : 0xFF383838);
			int position = btnNum == 1 ? -1 : i == 0 ? 0 : i == btnNum - 1 ? 1 : 2;
			button.setBackgroundDrawable(com.flyco.dialog.c.a.a(b(5f), Color.WHITE, PRESS_COLOR, position));
			final com.flyco.dialog.b.a listener = i < btnListeners.length ? btnListeners[i] : null;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.a();
					} else {
						dismiss();
					}
				}
			});
			buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
	}
}
