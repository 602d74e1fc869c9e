/*
 * Shows a web page inside the web_container layout using AgentWeb. It loads the address passed in
 * as the URL extra and puts each page's reported title into the title bar. initView creates the
 * AgentWeb instance that the key and lifecycle methods use, so those methods depend on initView
 * having run first. Key presses go to AgentWeb before the activity, and pause, resume and destroy
 * are forwarded to its web lifecycle.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;

@Route(path = "/ui/web")
public class WebActivity extends AActivity {

    @BindView(R.id.web_container)
    LinearLayout mWebContainer;

    @Autowired(name = "URL")
    public String url;

    private AgentWeb agentWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        // The title starts blank and is replaced by onReceivedTitle once the page reports a title.
        setTitle("");
        // A null or empty url loads an empty address instead of passing null to go.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        titleBar.setTitle(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(null == url || TextUtils.isEmpty(url) ? "" : url);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when AgentWeb consumed the key, for example a back press while the page has
        // history, so the activity does not also handle it.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
