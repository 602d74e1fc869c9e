/*
 * Stand-in for SimplifySpan's SimplifySpanBuild (not served here): joins plain texts and coloured
 * SpecialTextUnits into one styled text. A null text adds nothing.
 */
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {

	private final SpannableStringBuilder text = new SpannableStringBuilder();

	public SimplifySpanBuild append(String plain) {
		if (plain != null) {
			text.append(plain);
		}
		return this;
	}

	public SimplifySpanBuild append(SpecialTextUnit unit) {
		if (unit.getText() != null) {
			int start = text.length();
			text.append(unit.getText());
			text.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public SpannableStringBuilder build() {
		return text;
	}
}
