/*
 * Stand-in for FlycoDialog's NormalDialog (not served here): a title, a message and one to three
 * buttons in a row. Each button shows its text in its colour and, when pressed, calls its listener
 * (or closes the dialog if it has none). STYLE_TWO centres title and message; STYLE_ONE aligns
 * them left.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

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
	/**
	 * With no btnText call, every button shows an empty text here, whereas the real dialog gives
	 * its buttons default texts.
	 */
	private String[] btnTexts = new String[0];
	private int[] btnTextColors = new int[0];
	private OnBtnClickL[] btnListeners = new OnBtnClickL[0];

	private TextView titleView;
	private TextView contentView;
	private LinearLayout buttonRow;

	public NormalDialog(Context context) {
		super(context);
	}

	public static final int STYLE_ONE = 0;
	public static final int STYLE_TWO = 1;

	public NormalDialog style(int style) {
		this.style = style;
		return this;
	}

	public NormalDialog title(String title) {
		this.title = title;
		return this;
	}

	public NormalDialog titleTextColor(int color) {
		this.titleTextColor = color;
		return this;
	}

	/** In sp. */
	public NormalDialog titleTextSize(float size) {
		this.titleTextSize = size;
		return this;
	}

	public NormalDialog contentTextColor(int color) {
		this.contentTextColor = color;
		return this;
	}

	public NormalDialog content(String content) {
		this.content = content;
		return this;
	}

	/** In sp. */
	public NormalDialog contentTextSize(float size) {
		this.contentTextSize = size;
		return this;
	}

	/** 1 to 3. */
	public NormalDialog btnNum(int btnNum) {
		// This stub does not check the range: 0 gives no buttons, and above 3 gives more buttons
		// with square corners. The real dialog throws IllegalStateException for a count outside 1
		// to 3.
		this.btnNum = btnNum;
		return this;
	}

	/** Left to right. */
	public NormalDialog btnText(String... texts) {
		this.btnTexts = texts;
		return this;
	}

	/** Left to right. */
	public NormalDialog btnTextColor(int... colors) {
		this.btnTextColors = colors;
		return this;
	}

	/** Left to right. */
	public void setOnBtnClickL(OnBtnClickL... listeners) {
		this.btnListeners = listeners;
	}

	@Override
	public View onCreateView() {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5f)));

		titleView = new TextView(mContext);
		titleView.setPadding(dp2px(20f), dp2px(15f), dp2px(20f), dp2px(5f));
		root.addView(titleView);

		contentView = new TextView(mContext);
		contentView.setPadding(dp2px(20f), dp2px(10f), dp2px(20f), dp2px(20f));
		root.addView(contentView);

		View line = new View(mContext);
		line.setBackgroundColor(DIVIDER_COLOR);
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		buttonRow = new LinearLayout(mContext);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(45f)));
		return root;
	}

	@Override
	public void setUiBeforShow() {
		int gravity = style == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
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
				View line = new View(mContext);
				line.setBackgroundColor(DIVIDER_COLOR);
				buttonRow.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			TextView button = new TextView(mContext);
			button.setGravity(Gravity.CENTER);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			button.setText(i < btnTexts.length ? btnTexts[i] : "");
			button.setTextColor(i < btnTextColors.length ? btnTextColors[i] : 0xFF383838);
			int position = btnNum == 1 ? -1 : i == 0 ? 0 : i == btnNum - 1 ? 1 : 2;
			button.setBackgroundDrawable(CornerUtils.btnSelector(dp2px(5f), Color.WHITE, PRESS_COLOR, position));
			final OnBtnClickL listener = i < btnListeners.length ? btnListeners[i] : null;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onBtnClick();
					} else {
						dismiss();
					}
				}
			});
			buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
	}
}
