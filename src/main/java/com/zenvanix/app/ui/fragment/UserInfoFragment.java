/*
 * Shows the cached user's account name, phone number and email in three text views as soon as the
 * view is set up. The data comes from the user-info singleton with no network call. The fragment
 * is not lazily loaded, and its lazy-load hook is empty.
 */
package com.zenvanix.app.ui.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.model.UserInfo;
import com.zenvanix.app.utils.UserInfoCache;

@Route(path = "/ui/user_info")
public class UserInfoFragment extends AFragment {
    //用户名
    @BindView(R.id.user_info_account)
    TextView mUserInfoAccount;
    //手机号
    @BindView(R.id.user_info_phone)
    TextView mUserInfoPhone;
    //邮箱
    @BindView(R.id.user_info_email)
    TextView mUserInfoEmail;

    @Override
    protected void initView() {
        // With no cached user the method returns early, and the three views keep whatever text the
        // layout gives them.
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Null and empty values both resolve to an empty string before setText, so a missing field
        // shows as a blank view.
        mUserInfoAccount.setText(userInfo.userName != null && !TextUtils.isEmpty(userInfo.userName) ? userInfo.userName : "");
        mUserInfoPhone.setText(userInfo.mobile != null && !TextUtils.isEmpty(userInfo.mobile) ? userInfo.mobile : "");
        mUserInfoEmail.setText(userInfo.email != null && !TextUtils.isEmpty(userInfo.email) ? userInfo.email : "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void lazyLoad() {

    }
}
