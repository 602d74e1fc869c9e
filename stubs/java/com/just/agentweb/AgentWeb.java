/*
 * Stand-in for AgentWeb (not served here): a plain android.webkit.WebView put into the parent the
 * chain names, loading the URL given to go(). Pages and links open in that WebView; with the
 * default indicator a thin progress bar above it shows the page's loading progress. The back key
 * steps back through the WebView's history; getWebLifeCycle() pauses, resumes and destroys it with
 * the activity.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class AgentWeb {

	private final WebView webView;
	private final WebLifeCycle lifeCycle;

	private AgentWeb(WebView webView) {
		this.webView = webView;
		this.lifeCycle = new WebLifeCycle(webView);
	}

	public static AgentBuilder with(Activity activity) {
		return new AgentBuilder(activity);
	}

	/** Back steps back through the page history while there is one; any other key is not handled. */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	public WebLifeCycle getWebLifeCycle() {
		return lifeCycle;
	}

	/** The chain from with(activity) to go(url). */
	public static class AgentBuilder {

		private final Activity activity;
		private ViewGroup parent;
		private ViewGroup.LayoutParams layoutParams;
		private boolean indicator;
		private WebChromeClient chromeClient;

		AgentBuilder(Activity activity) {
			this.activity = activity;
		}

		public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
			this.parent = parent;
			this.layoutParams = layoutParams;
			return this;
		}

		public AgentBuilder useDefaultIndicator() {
			this.indicator = true;
			return this;
		}

		public AgentBuilder setWebChromeClient(WebChromeClient chromeClient) {
			this.chromeClient = chromeClient;
			return this;
		}

		public AgentBuilder createAgentWeb() {
			// This returns the builder unchanged. In the library, createAgentWeb() builds the
			// AgentWeb; in this stub that work all happens in go().
			return this;
		}

		public AgentBuilder ready() {
			return this;
		}

		/** Puts the WebView (under its progress bar) into the parent and loads url. */
		public AgentWeb go(String url) {
			LinearLayout frame = new LinearLayout(activity);
			frame.setOrientation(LinearLayout.VERTICAL);
			final ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
			progress.setMax(100);
			progress.setVisibility(View.GONE);
			frame.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (3 * activity.getResources().getDisplayMetrics().density)));

			WebView webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			final WebChromeClient client = chromeClient;
			// Only the progress and title callbacks reach the caller's WebChromeClient here, so
			// its other callbacks are never called. The library passes the caller's client its
			// other events as well.
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (indicator) {
						progress.setProgress(newProgress);
						progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
					}
					if (client != null) {
						client.onProgressChanged(view, newProgress);
					}
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					if (client != null) {
						client.onReceivedTitle(view, title);
					}
				}
			});
			frame.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			parent.addView(frame, layoutParams);
			webView.loadUrl(url);
			return new AgentWeb(webView);
		}
	}

	/** Follows the activity's lifecycle for the WebView. */
	public static class WebLifeCycle {

		private final WebView webView;

		WebLifeCycle(WebView webView) {
			this.webView = webView;
		}

		public void onPause() {
			webView.onPause();
		}

		public void onResume() {
			webView.onResume();
		}

		/** Takes the WebView out of its parent and frees it. */
		public void onDestroy() {
			ViewGroup frame = (ViewGroup) webView.getParent();
			if (frame != null && frame.getParent() != null) {
				((ViewGroup) frame.getParent()).removeView(frame);
			}
			webView.destroy();
		}
	}
}
