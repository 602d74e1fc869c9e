/*
 * Stand-in for XPopup's XPopup entry class (not served here): only its Builder.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

	public static class Builder {

		private View atView;
		private int maxHeight;

		/**
		 * The context is dropped here, unlike the library's Builder, which keeps it.
		 */
		public Builder(Context context) {
		}

		/** The view an attached popup sits by. */
		public Builder atView(View atView) {
			this.atView = atView;
			return this;
		}

		/** In px, of the popup's content. */
		public Builder maxHeight(int maxHeight) {
			this.maxHeight = maxHeight;
			return this;
		}

		/** Hands this builder's settings to the popup, which is shown by its show(). */
		public BasePopupView asCustom(BasePopupView popup) {
			popup.atView = atView;
			popup.maxHeight = maxHeight;
			return popup;
		}
	}
}
