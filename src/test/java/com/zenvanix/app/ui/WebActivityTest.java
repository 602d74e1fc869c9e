/*
 * Serves a one-page site from a local HttpServer and points the setting zenvanix.about.url at it.
 * The test then taps about on the mine tab and checks that WebActivity loads that URL and puts the
 * page title in its title bar. Robolectric's WebView does not fetch or render, so the test reads
 * the last loaded URL from its shadow and hands the title to the chrome client itself.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.widgets.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** J10: the about page from the mine tab, at the URL of the setting zenvanix.about.url. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends FreshStart {
	private HttpServer site;

	@After
	public void stopSite() throws Exception {
		// Cleared so later tests in the same JVM don't see this URL.
		System.clearProperty("zenvanix.about.url");
		site.stop(0);
	}

	@Test
	public void aboutOpensThePageOfTheSettingAndTakesItsTitle() throws Exception {
		byte[] page = "<html><head><title>About Zenvanix</title></head><body>Version 1.0</body></html>"
				.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system choose a free port, and a backlog of 0 takes the default.
		site = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		site.createContext("/about.html", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
			// The content length is the page's byte count, not its character count.
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		site.start();
		// The real port is known only after binding.
		String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/about.html";
		System.setProperty("zenvanix.about.url", url);

		TestSupport.signIn(cloud.state().seedDemo());
		TestSupport.homeTab(2).findViewById(R.id.mine_about_container).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		WebActivity about = TestSupport.launch(next);

		WebView web = find(about.findViewById(R.id.web_container), WebView.class);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Calls the chrome client directly, as a real page load would.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "About Zenvanix");
		TitleBar titleBar = about.findViewById(R.id.title_bar);
		assertEquals("About Zenvanix", titleBar.getTitleBarTitle().getText().toString());
	}
}
