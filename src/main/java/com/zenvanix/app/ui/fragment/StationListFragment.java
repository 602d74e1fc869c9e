/*
 * Routes /ui/station_list to a fragment that inflates the single-list layout; its view setup and
 * lazy load hooks do nothing.
 */
package com.zenvanix.app.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;

@Route(path = "/ui/station_list")
public class StationListFragment extends AFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_single_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }
}
