/*
 * Hosts the electric-box save form as a fragment: the screen sets a colored status bar and its
 * title, looks up the fragment registered at the ARouter path "/ui/save_electric_box", and swaps
 * it into the shared container layout. It also receives EventCenter events on the main thread and
 * hands activity results straight to the superclass.
 */
package com.zenvanix.app.ui;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.event.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/add_electric_box")
public class AddElectricBoxActivity extends AActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        setTitle(R.string.button_add_electric_box);

        // navigation() returns an Object, so the fragment registered at that path is cast here
        // before it is placed in the container.
        final Fragment fragment = (Fragment)ARouter.getInstance().build("/ui/save_electric_box").navigation();

        // put the save-box fragment into the container
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread; a null event returns at once, and no other event changes
     * anything here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (null == event) {
            return;
        }
    }

    @Override protected void initData() {

    }
}
