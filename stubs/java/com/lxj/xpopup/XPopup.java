/*
 * Stand-in for XPopup's XPopup entry class (not served here): only its Builder, under the
 * obfuscated names the callers use.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

	public static class Builder {

		private View atView;
		private int maxHeight;

		public Builder(Context context) {
		}

		/** atView: the view an attached popup sits by. */
		public Builder a(View atView) {
			this.atView = atView;
			return this;
		}

		/** maxHeight (px) of the popup's content. */
		public Builder a(int maxHeight) {
			this.maxHeight = maxHeight;
			return this;
		}

		/** asCustom: hands this builder's settings to the popup, which is shown by its e(). */
		public BasePopupView a(BasePopupView popup) {
			popup.atView = atView;
			popup.maxHeight = maxHeight;
			return popup;
		}
	}
}
