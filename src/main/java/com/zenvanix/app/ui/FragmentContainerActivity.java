/*
 * Host screen that takes its title from the TITLE extra and shows one fragment chosen by the
 * FRAGMENT_ID extra. The fragment is looked up by route path through ARouter and placed into
 * R.id.fragment_container.
 */
package com.zenvanix.app.ui;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;

@Route(path = "/ui/fragment_container")
public class FragmentContainerActivity extends AActivity {

    @Autowired(name = "FRAGMENT_ID")
    public int fragmentId;

    @Autowired(name = "TITLE")
    public String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();

        setTitle(title);

        // Starts as an empty Fragment, so an unknown id such as 0 or 8 still shows a blank page.
        Fragment fragment = new Fragment();
        // Ids 1 to 7 map to the forget password, about, warning, user info, warning list, setting
        // and feedback routes. For example, FRAGMENT_ID 6 builds "/ui/setting" and casts the
        // navigation result to a Fragment.
        switch (fragmentId) {
            case 1:
                fragment = (Fragment) ARouter.getInstance().build("/ui/forget_password").navigation();
                break;
            case 2:
                fragment = (Fragment) ARouter.getInstance().build("/ui/about").navigation();
                break;
            case 3:
                fragment = (Fragment) ARouter.getInstance().build("/ui/warning").navigation();
                break;
            case 4:
                fragment = (Fragment) ARouter.getInstance().build("/ui/user_info").navigation();
                break;
            case 5:
                fragment = (Fragment) ARouter.getInstance().build("/ui/warning_list").navigation();
                break;
            case 6:
                fragment = (Fragment) ARouter.getInstance().build("/ui/setting").navigation();
                break;
            case 7:
                fragment = (Fragment) ARouter.getInstance().build("/ui/feedback").navigation();
                break;
            default:
                break;
        }

        // replace swaps out whatever the container held, so only the chosen fragment sits in it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void initData() {

    }

}
